package com.solretix.android.offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads an offer's APK into the app's files (offers/&lt;key&gt;.apk), one download per offer at a time, then tells
 * the listener (onDownload) and hands the file to the installer.
 */
public class ApkDownloadTask extends AsyncTask<Object, Void, File> {

	private static final Set<String> running = new HashSet<String>();

	private final Context context;
	private final AdInfo adInfo;
	private PageListener listener;

	public ApkDownloadTask(Context context, AdInfo adInfo) {
		this.context = context;
		this.adInfo = adInfo;
		synchronized (running) {
			running.add(adInfo.getDownloadKey());
		}
	}

	public static boolean isDownloading(Object key) {
		synchronized (running) {
			return running.contains(key);
		}
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	@Override
	protected File doInBackground(Object... urls) {
		File file = new File(context.getExternalFilesDir("offers"), adInfo.getDownloadKey() + ".apk");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(String.valueOf(urls[0])).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return file;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(File file) {
		synchronized (running) {
			running.remove(adInfo.getDownloadKey());
		}
		if (file == null) {
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if (listener != null) {
			listener.onDownload(adInfo.getData(), adInfo);
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
	}
}
