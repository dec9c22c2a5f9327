package com.android.bengbeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.fragment.HomeFragment;
import com.android.bengbeng.stub.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The privacy dialog, later runs that restore the session or log in with the saved pd, the session check. */
public class SessionTest extends AppTest {

    private static LoadingActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(LoadingActivity.class, launch);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("bengbeng", Context.MODE_PRIVATE);
    }

    @Test
    public void aLaterRunRestoresTheSessionAndATabSwitchAfterItEndsLogsInAgain() {
        State.User carl = signedIn("carl", "pw1");
        LoadingActivity loading = launch();
        settle(2000);
        MainActivity main = follow(loading, MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);

        String old = prefs().getString("session", "");
        state().endSession(old);
        click(main, R.id.rl_fm_task);
        LoadActivity load = follow(main, LoadActivity.class);
        follow(load, MainActivity.class);
        assertSame(carl, state().sessionUser(prefs().getString("session", "")));
        assertNotEquals(old, BengBengApplication.mSessionId);
    }

    @Test
    public void thePolicyComesFromTheServerAndOkWantsTheTick() {
        LoadingActivity loading = launch();
        Dialog privacy = dialog();
        click(privacy.findViewById(R.id.btn_ok));
        assertTrue(toast().startsWith("请先同意"));
        assertNull(shadowOf(loading).getNextStartedActivity());

        click(privacy.findViewById(R.id.tv_read_privacy));
        LimitWebActivity web = follow(loading, LimitWebActivity.class);
        WebView page = web.findViewById(R.id.wv_web);
        assertEquals(stub.url() + "/appService.php", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void withoutASessionTheSavedPdLogsInAndAStaleOneLeadsToLogin() {
        State.User dora = signedIn("dora", "pw2");
        prefs().edit().remove("session").apply();
        LoadingActivity loading = launch();
        settle(2000);
        follow(loading, MainActivity.class);
        assertSame(dora, state().sessionUser(prefs().getString("session", "")));

        prefs().edit().putString("password", "stale").apply();
        follow(start(LoadActivity.class), LoginActivity.class);
    }

    @Test
    public void aSessionCheckWithoutNetworkLeadsToLogin() {
        signedIn("erin", "pw3");
        AppSettings.SERVER_URL = "http://127.0.0.1:1"; // nothing listens: the check gets no answer
        try {
            LoadingActivity loading = launch();
            settle(2000);
            follow(loading, LoginActivity.class);
        } finally {
            AppSettings.SERVER_URL = stub.url();
        }
    }
}
