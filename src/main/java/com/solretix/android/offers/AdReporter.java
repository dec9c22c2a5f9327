package com.solretix.android.offers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the offers server what happened to an offer (ActionType code: shown, clicked, downloaded, opened), in
 * the background. The server answers with the user's points total, which is kept; a refused report goes to the
 * screen's handler as an error message (10007).
 */
public class AdReporter {

	public static void report(Context context, final String data, final Object action, final AdInfo adInfo,
			final Handler handler) {
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String error;
				try {
					JSONObject answer = new JSONObject(AdRequestTask.post(ServerConfig.serverUrl + "adreq/a/r/rpt.action",
							"p", AppPrefs.getParams(app, null), "act", String.valueOf(action), "ad",
							adInfo.getDownloadKey(), "data", adInfo.getData() != null ? adInfo.getData() : data));
					if (answer.has("allScore")) {
						AppPrefs.setValue(app, "allScore", answer.optString("allScore"));
					}
					if (answer.optBoolean("success")) {
						return;
					}
					error = answer.optString("msg");
				} catch (IOException | JSONException e) {
					error = "网络不给力，请稍后再试";
				}
				Bundle bundle = new Bundle();
				bundle.putString("error", error);
				Message message = handler.obtainMessage(10007);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		}).start();
	}
}
