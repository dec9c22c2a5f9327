package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.stub.OffersFeature;
import com.android.bengbeng.stub.State;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J04: offers from the TaoJin and Task tabs, an offer's page with download, account binding and rewards. */
public class OffersTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void onDevice(String id) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private static OffersFeature.Offers offers() {
        return state().part(OffersFeature.Offers.class);
    }

    private static View row(Activity screen, int list, int index) {
        return ((ViewGroup) screen.findViewById(list)).getChildAt(index);
    }

    private static String popupText(int id) {
        return ((TextView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsAnOfferBindsTheGameAccountAndClaimsItsStepsOnce() {
        State.User amy = signedIn("amy", "pass123");
        onDevice("dev-amy");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rl_fm_game);
        click(row(main, R.id.rv_game, 0));

        GameDetailsActivity detail = follow(main, GameDetailsActivity.class);
        assertEquals("星辰传说", text(detail, R.id.title_text));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_jump));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_download).getVisibility());
        click(detail, R.id.tv_download);
        settle(3500);
        AlertDialog ask = (AlertDialog) dialog();
        click(ask.findViewById(R.id.btn_ok));
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(new File(AppSettings.DOWNLOAD_PATH, "offer1001.apk").length() > 1000);
        Intent installer = shadowOf(detail).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        assertTrue(offers().report("dev-amy", "1001", "XC10086", 6));
        click(detail, R.id.iv_refresh);
        assertEquals("XC10086", text(detail, R.id.tv_swusername));
        assertEquals("6", text(detail, R.id.tv_lev1));
        click(detail, R.id.tv_lingjiang);
        assertEquals("1000", popupText(R.id.tv_jb));
        assertEquals(1000, amy.jinbi);
        click(detail, R.id.tv_lingjiang);
        assertEquals("领奖条件不足", popupText(R.id.tv_success));
        assertEquals(1000, amy.jinbi);
        assertEquals(2, state().ledger(amy, "jinbi").size());
    }
}
