package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Mine → customer service → the QQ chat page, which hands off to the QQ app. */
public class CustomerTest extends AppTest {

    @Test
    public void customerServiceShowsTheContactAndOpensTheQqChat() {
        signedIn("rosa", "pass123");
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("link", "mine"));
        click(main, R.id.rl_customer);
        CustomerActivity customer = follow(main, CustomerActivity.class);
        assertEquals("800012345", text(customer, R.id.tv_customer_qq));
        assertEquals("每天 9:00-21:00", text(customer, R.id.tv_work_date));

        click(customer, R.id.btn_contact_customer);
        WebkfActivity chat = follow(customer, WebkfActivity.class);
        WebView web = chat.findViewById(R.id.wb_kf);
        assertEquals("https://wpa1.qq.com/z7l0Xcof?_type=wpa&qidian=true", shadowOf(web).getLastLoadedUrl());
        assertEquals("客服", text(chat, R.id.title));

        String qq = "mqqwpa://im/chat?chat_type=wpa&uin=800012345";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, qq));
        Intent handOff = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handOff.getAction());
        assertEquals(qq, handOff.getDataString());
        assertTrue(chat.isFinishing());
    }
}
