package com.solretix.android.offers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An offer as the page hands it over (JSON): its key, type ("2": paid for opening the app), action (8 download
 * or open the app, 1 a web page, 7 the app store), the app's package and where to download it.
 */
public class AdInfo {

	private String data;
	private String key;
	private String adType;
	private int action;
	private String packageName;
	private String downloadUrl;

	/** Takes the offer's JSON; a text that is no JSON object leaves only the raw data. */
	public void setData(String data) {
		this.data = data;
		try {
			JSONObject o = new JSONObject(data);
			key = o.optString("key");
			adType = o.optString("adType");
			action = o.optInt("action");
			packageName = o.optString("packageName");
			downloadUrl = o.optString("downloadUrl");
		} catch (JSONException e) {
			key = data;
		}
	}

	public String getData() { return data; }
	public String getDownloadKey() { return key; }
	public String getAdType() { return adType; }
	public int getAction() { return action; }
	public String getPackageName() { return packageName; }
	public String getDownloadUrl() { return downloadUrl; }
}
