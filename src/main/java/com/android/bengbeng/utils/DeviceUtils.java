package com.android.bengbeng.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device id sent with logins and offer calls, and the emulator check that login applies.
 */
public class DeviceUtils {

    /** The ANDROID_ID of this device (stable per app signing key and user; needs no permission). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The app's emulator rule: the SDK emulator images report the model "sdk" or "google_sdk". */
    public static boolean isEmulator(Context context) {
        return Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
    }
}
