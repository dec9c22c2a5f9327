package com.telreto.util;

import android.content.Context;

/** Values the SDK keeps between runs (its "telreto" preferences), e.g. "config", the theme colour. */
public class PreferenceUtil {

	private static final String FILE = "telreto";

	public static String getData(Context context, String key) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveData(Context context, String key, String value) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
