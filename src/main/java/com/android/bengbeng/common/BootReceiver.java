/*
 * Relays each broadcast it receives to the app whose package name is the scheme-specific part of
 * the intent's data URI, as a com.android.youzhuan broadcast carrying the original action in the
 * extra named action.
 */
package com.android.bengbeng.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

public class BootReceiver extends BroadcastReceiver {
	static private String sdState = Environment.getExternalStorageState();

	@Override
	public void onReceive(Context context, Intent intent) {
		final String apkName = intent.getData().getSchemeSpecificPart();
		String action = intent.getAction();
		Intent intentfile = new Intent("com.android.youzhuan");
		intentfile.putExtra("action", action);
		// setPackage limits delivery to receivers in that one package.
		intentfile.setPackage(apkName);
		context.sendBroadcast(intentfile);
	}
	private String getapkName(Context context,String SHARED_PATH,String inapkName) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);  
		String apkName=sp.getString(inapkName, "");
		return apkName;
	}

}
