package com.android.bengbeng.utils;

import android.content.Context;

/**
 * Boolean flags (first run, update download state) kept in the app's preferences file "bengbeng".
 */
public class SpUtils {

    private static final String FILE = "bengbeng";

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
