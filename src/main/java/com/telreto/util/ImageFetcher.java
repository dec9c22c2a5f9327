package com.telreto.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the offers' icons off the main thread into their rows, kept in memory once loaded. A row that shows
 * another offer by the time its icon arrives is left alone (the view is tagged with the address it waits for).
 */
public class ImageFetcher {

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
	private final Handler main = new Handler(Looper.getMainLooper());

	public void loadImage(final String url, final ImageView view) {
		view.setTag(url);
		Bitmap cached = url == null ? null : cache.get(url);
		view.setImageBitmap(cached);
		if (cached != null || StringUtils.isEmpty(url) || !url.startsWith("http")) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private static Bitmap fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(25000);
			conn.setReadTimeout(25000);
			InputStream in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			MyLogger.jLog().d("icon " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
