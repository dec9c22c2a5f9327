package com.solretix.android.offers;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the offers server for the next ad of the page (the request parameters and the ad index as a form). The
 * answer keeps the points total, whether to show it and the unit in AppPrefs and goes to the listener's
 * onAdResult; a failed request reports its error as the position.
 */
public class AdRequestTask extends AsyncTask<Void, Void, String> {

	private final Context context;
	private final String url;
	private final int index;
	private PageListener listener;

	public AdRequestTask(Context context, Object unused, String url, int index) {
		this.context = context.getApplicationContext();
		this.url = url;
		this.index = index;
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return post(url, "p", AppPrefs.getParams(context, null), "index", String.valueOf(index));
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String answer) {
		if (listener == null) {
			return;
		}
		try {
			JSONObject o = new JSONObject(answer == null ? "" : answer);
			for (String key : new String[] { "allScore", "visibale", "unit" }) {
				if (o.has(key)) {
					AppPrefs.setValue(context, key, o.optString(key));
				}
			}
			listener.onAdResult(o.optString("data"), o.optBoolean("pua"), o.optInt("index", -1),
					o.optString("position", "right"));
		} catch (JSONException e) {
			listener.onAdResult(null, false, index, "网络不给力，请稍后再试");
		}
	}

	/** Posts the name/value pairs as a UTF-8 form; the answer's text (IOException when refused). */
	static String post(String url, String... pairs) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
					.append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return new String(body.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
