package com.lanvivia.wall.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.lanvivia.lottery.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the wall's ad icons off the main thread: from memory, else from a file cache in the given folder of the
 * external storage, else from the network (then cached). The result goes to the listener on the UI thread,
 * a null bitmap when the picture cannot be had.
 */
public class ImageDownloader {

	public interface OnImageDownload {
		void onDownloadSucc(Bitmap bitmap, String url, ImageView imageView);
	}

	private static final Map<String, Bitmap> memory = new HashMap<String, Bitmap>();

	public void imageDownload(final String url, final ImageView imageView, final String cacheDir,
			final Activity activity, final OnImageDownload listener) {
		Bitmap cached;
		synchronized (memory) {
			cached = memory.get(url);
		}
		if (cached != null || url == null || !url.startsWith("http")) {
			listener.onDownloadSucc(cached, url, imageView);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, cacheDir);
				if (bitmap != null) {
					synchronized (memory) {
						memory.put(url, bitmap);
					}
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onDownloadSucc(bitmap, url, imageView);
					}
				});
			}
		}).start();
	}

	private static Bitmap load(String url, String cacheDir) {
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			file = new File(Environment.getExternalStorageDirectory() + cacheDir, MD5Utils.MD5Encode(url));
			if (file.isFile()) {
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null) {
					return bitmap;
				}
			}
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(Utils.REQUESTTIMEOUT);
			conn.setReadTimeout(Utils.REQUESTTIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			if (file == null || !(file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
				return BitmapFactory.decodeStream(in);
			}
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
			}
			in.close();
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			Utils.logError("image " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
