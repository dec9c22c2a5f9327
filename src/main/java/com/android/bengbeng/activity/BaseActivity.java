package com.android.bengbeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import com.android.bengbeng.application.BengBengApplication;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's screens: keeps the screen in the application's activity list (so a log-out can close
 * them all), colours the status bar with getStatusBarColor() and takes EasyPermissions' answers (a screen that
 * asks for a permission passes its results to EasyPermissions and overrides the answer it needs).
 */
public class BaseActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {

    public static BengBengApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (BengBengApplication) getApplication();
        mApplication.mActivityList.add(this);
        int color = getStatusBarColor();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(color);
        getWindow().getDecorView().setSystemUiVisibility(
                ColorUtils.calculateLuminance(color) >= 0.5 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    @Override
    protected void onDestroy() {
        mApplication.mActivityList.remove(this);
        super.onDestroy();
    }

    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
