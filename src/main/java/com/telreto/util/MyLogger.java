package com.telreto.util;

import android.util.Log;

/** The SDK's log, tagged "telreto". */
public class MyLogger {

	private static final MyLogger LOGGER = new MyLogger();

	public static MyLogger jLog() {
		return LOGGER;
	}

	public void d(String message) {
		Log.d("telreto", message);
	}
}
