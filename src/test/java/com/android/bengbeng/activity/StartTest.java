package com.android.bengbeng.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.R;
import com.android.bengbeng.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start: first run, privacy dialog, sign-in, home tab. */
public class StartTest extends AppTest {

    @Test
    public void firstRunAcceptsThePolicyAndSignsInToTheHomeTab() {
        state().registerUser("bob", "pass123", "");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LoadingActivity loading = start(LoadingActivity.class, launch);

        Dialog privacy = dialog();
        click(privacy.findViewById(R.id.rl_check));
        click(privacy.findViewById(R.id.btn_ok));
        settle(1000);

        LoginActivity login = follow(loading, LoginActivity.class);
        type(login, R.id.edt_account, "bob");
        type(login, R.id.edt_password, "pass123");
        click(login, R.id.btn_login);

        MainActivity main = follow(login, MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
    }
}
