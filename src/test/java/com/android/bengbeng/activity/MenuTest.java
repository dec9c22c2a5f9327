package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The old tab shell, started by the host: home, scratch cards, exchange and mine tabs with the user's data. */
public class MenuTest extends AppTest {

    @Test
    public void tabsShowTheUsersAccount() {
        State.User u = signedIn("menua", "pw1234");
        u.nick = "小明";
        u.jinbi = 123000;
        u.doudou = 4500;
        MenuActivity menu = start(MenuActivity.class);
        assertEquals("首页", text(menu, R.id.title));
        assertEquals("12.30", text(menu, R.id.text_jine));

        click(menu, R.id.module_game);
        assertEquals("刮刮卡", text(menu, R.id.title));
        assertEquals("余额:4500豆豆", text(menu, R.id.ggk_user_g));

        click(menu, R.id.module_expiry);
        assertEquals("兑换", text(menu, R.id.title));
        assertEquals("12", text(menu, R.id.duihuan_yue));

        click(menu, R.id.module_mine);
        assertEquals("我", text(menu, R.id.title));
        assertEquals("小明", text(menu, R.id.TV_name));
        assertEquals("123000", text(menu, R.id.mine_money));
        assertEquals("4500", text(menu, R.id.mine_doudou));
    }

    /** Leaving the app while the exchange tab's feed is on its way: the late feed does not crash the app. */
    @Test
    public void leavingWhileTheExchangeFeedLoadsDoesNotCrash() {
        State.User u = signedIn("menub", "pw1234");
        u.jinbi = 100000;
        DuiHuanLlActivity data = start(DuiHuanLlActivity.class);
        type(data, R.id.my_llg_pnum, "13900003333");
        settle();
        click(data, R.id.Liu1);
        click(data, R.id.btn_tx);
        assertEquals(50000, u.jinbi); // the feed has an exchange now

        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                        .putExtra("module", R.id.module_expiry));
        synchronized (state()) { // the stand-in holds every answer until the block ends
            menu.setup();
            menu.pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void logoutOnTheMineTabStaysLoggedOutAtTheNextStart() {
        signedIn("menuc", "pw1234");
        MenuActivity menu = start(MenuActivity.class);
        click(menu, R.id.module_mine);
        click(menu, R.id.TV_tuic);
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        follow(menu, LoginActivity.class);

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoadingActivity loading = start(LoadingActivity.class, launch);
        settle(2000);
        follow(loading, LoginActivity.class);
    }
}
