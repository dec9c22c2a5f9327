package com.solretix.android.offers;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads what the page passes to callBack. */
public class AdParser {

	/** A field of a JSON object as text ("" when absent or when the text is no JSON object). */
	public static String getValue(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}

	public static AdInfo parseAdInfo(String data, Context context) {
		AdInfo info = new AdInfo();
		info.setData(data);
		return info;
	}
}
