package com.solretix.android.offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's stored values ("solretix" preferences: the user's points total allScore, whether to show it
 * (visibale), the unit's name) and the parameters every request and the page get.
 */
public class AppPrefs {

	private static final String FILE = "solretix";
	private static final String[] SESSION_VALUES = { "allScore", "visibale", "unit" };

	/**
	 * The request parameters as JSON: the host app's package and version and the device id. A key "delete"
	 * starts a new session: the stored session values are forgotten first.
	 */
	public static String getParams(Context context, String key) {
		if ("delete".equals(key)) {
			SharedPreferences.Editor editor = prefs(context).edit();
			for (String value : SESSION_VALUES) {
				editor.remove(value);
			}
			editor.commit();
		}
		JSONObject params = new JSONObject();
		try {
			params.put("pkg", context.getPackageName());
			params.put("ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			params.put("dev", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (JSONException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return params.toString();
	}

	/** A stored value, "" when none. */
	public static String getValue(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void setValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}
}
