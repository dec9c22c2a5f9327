package com.telreto.util;

import android.content.Context;

import com.telreto.exception.FileIncompleteException;
import com.telreto.exception.NetworkDataException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONObject;

/**
 * The SDK's HTTP: JSON posts to the wall's server (its answers come back as text) and APK downloads, run in the
 * background through afinal's HttpHandler.
 */
public class HttpUtil {

	/** The wall's server; the offers are asked at serverUrl + "wall/list". */
	public static String serverUrl = "http://wall.telreto.example/";

	private static final int TIMEOUT = 25000;
	private static HttpUtil instance;

	public static synchronized HttpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	/** Posts in the background; the answer's text goes to onSuccess, a failure to onFailure. */
	public HttpHandler<String> post(Context context, final String url, final JSONObject params,
			AjaxCallBack<String> callBack) {
		HttpHandler<String> handler = new HttpHandler<String>(h -> send(url, params), callBack);
		handler.execute();
		return handler;
	}

	/** Posts and waits; the answer's text, or null when the server cannot be reached or refuses. */
	public String postSync(Context context, String url, JSONObject params) {
		try {
			return send(url, params);
		} catch (IOException e) {
			MyLogger.jLog().d("post " + url + " failed: " + e);
			return null;
		}
	}

	/** Downloads url to the file target in the background, with onLoading as the bytes come. */
	public HttpHandler<File> download(final String url, final String target, AjaxCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(h -> fetch(url, new File(target), h), callBack);
		handler.execute();
		return handler;
	}

	private static String send(String url, JSONObject params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(params.toString().getBytes(StandardCharsets.UTF_8));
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

	private static File fetch(String url, File target, HttpHandler<File> handler) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			long count = conn.getContentLength();
			long current = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buf = new byte[8192];
				for (int n; !handler.isStop() && (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					current += n;
					handler.progress(count, current);
				}
			} catch (IOException e) {
				throw new NetworkDataException(e);
			} finally {
				out.close();
				in.close();
			}
			if (count > 0 && current < count && !handler.isStop()) {
				throw new FileIncompleteException(current + " of " + count + " bytes of " + url);
			}
			return target;
		} finally {
			conn.disconnect();
		}
	}
}
