package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;

import org.junit.Test;

/** The activity centre's list, a campaign page and its bridge to the app's screens. */
public class ActivitiesTest extends AppTest {

    @Test
    public void opensARunningCampaignWhosePageRoutesIntoTheApp() {
        signedIn("dan", "pass123");
        ActiveCenterActivity centre = start(ActiveCenterActivity.class);
        ViewGroup rows = centre.findViewById(R.id.rv_active);
        eventually(3, rows::getChildCount);
        click(rows.getChildAt(2));
        assertNull(shadowOf(centre).getNextStartedActivity());
        click(rows.getChildAt(1));

        LimitWebActivity page = follow(centre, LimitWebActivity.class);
        assertEquals("VIP周卡特惠", text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.wv_web);
        assertEquals(stub.url() + "/html/act_vip.html", shadowOf(web).getLastLoadedUrl());
        LimitWebActivity.JavaScriptObject bridge =
                (LimitWebActivity.JavaScriptObject) shadowOf(web).getJavascriptInterface("android");
        bridge.showToast("领取成功");
        settle();
        assertEquals("领取成功", toast());
        bridge.route("vip", "");
        follow(page, VipCardActivity.class);
        bridge.route("taojin", "1001");
        assertEquals("1001", shadowOf(page).getNextStartedActivity().getStringExtra("adid"));
        bridge.back();
        settle();
        assertTrue(page.isFinishing());
    }
}
