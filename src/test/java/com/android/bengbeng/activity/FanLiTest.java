package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.ShoppingFeature;
import com.android.bengbeng.stub.State;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shopping rebate shops and items, searching items, sending in an order number. */
public class FanLiTest extends AppTest {

    private static ViewGroup list(ShoppingFanLiActivity screen, int id) {
        return screen.findViewById(id);
    }

    private static void submit(ShoppingFanLiActivity screen, String number) {
        click(screen, R.id.ll_submit);
        Dialog box = dialog();
        if (number != null) {
            ((TextView) box.findViewById(R.id.edt_num)).setText(number);
        }
        click(box.findViewById(R.id.tv_submit));
    }

    @Test
    public void opensAShopFindsItemsAndSendsInAnOrderNumber() {
        State.User bob = signedIn("bob", "pass123");
        ShoppingFanLiActivity fanli = start(ShoppingFanLiActivity.class);
        eventually(3, () -> list(fanli, R.id.rv_fanli_hot).getChildCount());
        click(list(fanli, R.id.rv_fanli_hot).getChildAt(1));
        Intent shop = shadowOf(fanli).getNextStartedActivity();
        assertEquals(LimitWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop2.example.com/", shop.getStringExtra("url"));
        assertEquals("数码专营", shop.getStringExtra("title"));

        click(list(fanli, R.id.rv_fanli_super).getChildAt(0));
        Intent browser = shadowOf(fanli).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop1.example.com/item/1", browser.getDataString());

        type(fanli, R.id.edt_keywords, "秋冬");
        click(fanli, R.id.tv_serch);
        eventually(2, () -> list(fanli, R.id.rv_fanli_super).getChildCount());

        submit(fanli, "20240101887766");
        eventually("提交成功，订单确认后返利将发放到账户", AppTest::toast);
        assertEquals(Integer.valueOf(bob.id), state().part(ShoppingFeature.Orders.class).byNumber.get("20240101887766"));
    }

    @Test
    public void refusesAnEmptyOrRepeatedOrderNumber() {
        State.User cat = signedIn("cat", "pass123");
        ShoppingFanLiActivity fanli = start(ShoppingFanLiActivity.class);
        submit(fanli, null);
        assertEquals("请输入订单号", toast());
        submit(fanli, "");
        eventually("请输入正确的订单号", AppTest::toast);
        submit(fanli, "998877");
        eventually("提交成功，订单确认后返利将发放到账户", AppTest::toast);
        submit(fanli, "998877");
        eventually("该订单号已提交过，请勿重复提交", AppTest::toast);
        assertEquals(1, Collections.frequency(state().part(ShoppingFeature.Orders.class).byNumber.values(), cat.id));
    }

    @Test
    public void searchesAfterComingBackToTheScreen() {
        signedIn("dan", "pass123");
        ActivityController<ShoppingFanLiActivity> screen = Robolectric.buildActivity(ShoppingFanLiActivity.class).setup();
        settle();
        screen.pause().stop().restart().start().resume();
        settle();
        ShoppingFanLiActivity fanli = screen.get();
        type(fanli, R.id.edt_keywords, "耳机");
        click(fanli, R.id.tv_serch);
        eventually(1, () -> list(fanli, R.id.rv_fanli_super).getChildCount());
        type(fanli, R.id.edt_keywords, "沙发");
        click(fanli, R.id.tv_serch);
        eventually(0, () -> list(fanli, R.id.rv_fanli_super).getChildCount());
    }
}
