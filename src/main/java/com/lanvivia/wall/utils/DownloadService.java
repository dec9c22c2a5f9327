/*
 * Downloads an APK from a URL passed in a start intent into external storage, shows a progress
 * notification and then opens the package installer. onStart passes each intent to
 * createNotication, which records a start flag in preferences and then either skips a bundle that
 * is already downloading, opens the installer for a file that already exists, or registers the
 * download in the static notifyPath under a new notification id and starts a DownloadRunnable
 * thread. The runnable calls downloadFile and posts what 0 (success) or 1 (failure) to
 * updateHandler, which finishes or fails the download, updates preferences and the listener, and
 * drops the id's entries.
 */
package com.lanvivia.wall.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseArray;
import android.widget.Toast;

import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.AdWallRTBView;
import com.lanvivia.wall.bean.ApplyAdBean;
import com.lanvivia.wall.bean.DownAppInfo;
import com.lanvivia.wall.interfaces.OnStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service{

	/**
	 * These four are shared by every download: createNotication replaces them on each new
	 * download, while downloadFile and updateHandler reuse them with their own notification id.
	 */
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	/**
	 * Maps an app name to the notification id of its last failed download, so that notification
	 * can be cancelled when the same app is retried or fails again.
	 */
	private Map<String, Integer> map = Collections.synchronizedMap(new HashMap<String, Integer>());
	/**
	 * Keyed by notification id; an entry lives from createNotication until the handler finishes or
	 * fails that download, and createNotication scans it by bundle id to refuse duplicate
	 * downloads.
	 */
	public static SparseArray<DownAppInfo> notifyPath ;

	/**
	 * State codes handed to listener: downloading, failed, succeeded.
	 */
	public static final int APP_DOWNLING = 1;
	public static final int APP_DOWNFAILE = 2;
	public static final int APP_DOWNSUCCESS = 3;
	private int iconId;
	/**
	 * Ad event bean per notification id, passed to the download report on success and removed on
	 * success or failure.
	 */
	private SparseArray<ApplyAdBean> applyAdBeans = new SparseArray<ApplyAdBean>();
	private SharedPreferences sp_appTiem;
	/**
	 * Static and optional; it gets APP_DOWNLING when a download starts and APP_DOWNSUCCESS or
	 * APP_DOWNFAILE when it ends.
	 */
	public static OnStateListener listener = null;
	public static void setOnStateListener(OnStateListener l) {
		listener = l;
	}
	
	/**
	 * Editor on the "apkSize" preferences, created in onCreate; downloadFile stores each APK's
	 * expected size under its sanitised URL tail.
	 */
	private SharedPreferences.Editor editor_apk;//安装包的大小
	
	@Override
	public void onCreate() {
		// The app's own icon is used for notifications, with the system download icon as fallback
		// if the package lookup fails.
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
			iconId = packageInfo.applicationInfo.icon;
		} catch (NameNotFoundException e) {
			iconId = android.R.drawable.stat_sys_download;
			Utils.logInfo("获取包信息失败！");
		}
		SharedPreferences sp=getSharedPreferences("apkSize", Context.MODE_PRIVATE);
		editor_apk=sp.edit();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent carries no download, so it is ignored.
		if (intent != null) {
			createNotication(intent);
		}
		super.onStart(intent, startId);
	}

	private void createNotication(Intent intent) {
		// The current time truncated to int serves both as the notification id and as the key into
		// notifyPath and applyAdBeans.
		int notifyId = (int) System.currentTimeMillis();
		String path = intent.getStringExtra("adview_url");
		DownAppInfo downAppInfo = (DownAppInfo)intent.getSerializableExtra("dAppInfo");
		ApplyAdBean applyAdBean = (ApplyAdBean) intent.getSerializableExtra("applyAdBean");
		String appId = intent.getStringExtra("appId");
		boolean isExist = false;
		if (notifyPath != null && notifyPath.size() > 0) {
			for(int i = 0; i < notifyPath.size(); i++) {
				if (notifyPath.valueAt(i).getBundleId().equals(downAppInfo.getBundleId())) {
					isExist = true;
					break;
				}
			}
		}
		// The start flag and appId are written even when the download is then skipped or the file
		// already exists.
		SharedPreferences sp = getSharedPreferences("dInfo", MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(downAppInfo.getBundleId(), ConstantValues.DOWNLOADSTART);
		editor.putString("appId", appId);
		editor.commit();
		
		if (!isExist) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				File updateDir = new File(Environment.getExternalStorageDirectory(), "Adview/download/");
				// Example: path ".../dl/My-App.apk?x=1" gives "/My-App.apk?x=1", and removing
				// non-word characters leaves "MyAppapkx1"; the next step cuts at the last "apk"
				// and appends ".apk", giving "MyApp.apk".
				File updateFile = new File(updateDir.getPath(),path.substring(path.lastIndexOf("/"), path.length()).replaceAll("\\W", ""));
				if(updateFile.toString().contains("apk")){
					String filePaths = updateFile.getAbsolutePath().substring(0, updateFile.getAbsolutePath().lastIndexOf("apk"));
					updateFile = new File(filePaths+".apk");
				}
				boolean isInstall = false;
				// An existing file is treated as already downloaded, so only a missing file starts
				// a network download.
				if (!updateFile.exists()) {
					if (notifyPath == null)
						notifyPath = new SparseArray<DownAppInfo>();
					
					downAppInfo.setDownloadUrl(path);
					downAppInfo.setDownloadDir(updateDir);
					downAppInfo.setDownloadPath(updateFile);
					notifyPath.put(notifyId,downAppInfo);
					applyAdBeans.put(notifyId, applyAdBean);
					updateNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
					updateNotification = new Notification(iconId,"正在下载" + downAppInfo.getAppName(),System.currentTimeMillis());
					updateIntent = new Intent(this, DownloadService.class);
					updatePendingIntent = PendingIntent.getActivity(this, 0,updateIntent, 0);
					updateNotification.setLatestEventInfo(this,downAppInfo.getAppName(), "下载进度： 0%",updatePendingIntent);
					// FLAG_NO_CLEAR stops the user from dismissing the progress notification while
					// the download runs.
					updateNotification.flags |= Notification.FLAG_NO_CLEAR;
					updateNotificationManager.notify(notifyId, updateNotification);
					new Thread(new DownloadRunnable(notifyId, downAppInfo.getAppName())).start();
					Toast.makeText(this, "正在下载" + downAppInfo.getAppName(), Toast.LENGTH_SHORT).show();
					if(listener!=null)
					listener.setState(APP_DOWNLING);
				} else {
					// only offer to install a file that is not still being downloaded
					if (notifyPath != null) {
						for(int i = 0; i < notifyPath.size(); i++) {
							if(updateFile.getAbsolutePath().equals(notifyPath.valueAt(i).getDownloadPath().getAbsolutePath())) {
								isInstall = true;
							}
						}
					}
					if (!isInstall) {
						Uri uri = Uri.fromFile(updateFile);
						Intent installIntent = new Intent();
							// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
							// service context.
							installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							installIntent.setAction(Intent.ACTION_VIEW);
							installIntent.setDataAndType(uri,"application/vnd.android.package-archive");
							startActivity(installIntent);
					}
				}
			} else {
				Toast.makeText(this, "请安装SD卡后再下载！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "正在下载，请稍后", Toast.LENGTH_SHORT).show();
		}

	}

	class DownloadRunnable implements Runnable {
		/**
		 * Obtained when the runnable is built; its bundle carries notifyId so the handler can find
		 * this download's entries, and every path in run sends it exactly once.
		 */
		Message message = updateHandler.obtainMessage();
		private int notifyId = 0;
		private Bundle bundle = null;
		private String appName = null;

		DownloadRunnable(int notifyId, String appName) {
			this.notifyId = notifyId;
			bundle = new Bundle();
			bundle.putInt("notifyId", notifyId);
			this.appName = appName;
		}

		public void run() {
			message.what = 0;
			boolean isDownLoadOK = false;
			try {
				// The directory and an empty file are created first; if that throws, failure is
				// reported before any network work.
				if (!notifyPath.get(notifyId).getDownloadDir().exists()) {
					notifyPath.get(notifyId).getDownloadDir().mkdirs();
				}
				if (!notifyPath.get(notifyId).getDownloadPath().exists()) {
					notifyPath.get(notifyId).getDownloadPath().createNewFile();
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = 1;
				bundle.putString("faild", "下载失败");
				message.setData(bundle);
				updateHandler.sendMessage(message);
				return;
			}
			try {
				// downloadFile returns true only when the bytes written equal the expected size.
				isDownLoadOK = downloadFile(notifyPath.get(notifyId).getDownloadUrl(),notifyPath.get(notifyId).getDownloadPath(),notifyId ,appName);
				if (isDownLoadOK) {
					message.setData(bundle);
					updateHandler.sendMessage(message);
				} else {
					message.what = 1;
					bundle.putString("faild", "下载失败");
					message.obj = isDownLoadOK;
					message.setData(bundle);
					updateHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = 1;
				bundle.putString("faild", "下载失败");
				message.setData(bundle);
				updateHandler.sendMessage(message);
				return;
			}
		}
	}

	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages posted by downloadFile itself carry no data, so for them this reads 0.
			int notifyId = msg.getData().getInt("notifyId");
			try {
			switch (msg.what) {
			case 0:
				Uri uri = Uri.fromFile(notifyPath.get(notifyId).getDownloadPath());
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(uri,"application/vnd.android.package-archive");
				// Installer intent is built before the notification is cleared; the success ticker
				// is posted and then cancelled under the same id.
				updateNotificationManager.cancel(msg.arg1);
				updateNotification.tickerText = "下载完成";
				updateNotificationManager.notify(notifyId, updateNotification);
				updateNotificationManager.cancel(notifyId);
				startActivity(intent);
				
				SharedPreferences sp = getSharedPreferences("dInfo",MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putInt(notifyPath.get(notifyId).getBundleId(),ConstantValues.DOWNLOADDONE);
				editor.commit();
				AdWallRTBView.reportAppDownload(DownloadService.this, 2, notifyPath.get(notifyId).getAdsBean(),applyAdBeans.get(notifyId), null, null);
				applyAdBeans.delete(notifyId);
				// This must run before the notifyPath entry is deleted, because it reads the
				// bundle id from that entry.
				saveDownloadAppTime(notifyPath.get(notifyId).getBundleId());
				
				if (notifyPath.get(notifyId) != null)
					notifyPath.delete(notifyId);
				
				if(listener!=null)
					listener.setState(APP_DOWNSUCCESS);
				// updateIntent names DownloadService, so this stops the service itself.
				DownloadService.this.stopService(updateIntent);
				break;
			case 1:
				String string = msg.getData().getString("faild");
				Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
				updateNotification.tickerText = string;
				// The failure notification becomes dismissible, unlike the progress one.
				updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
				updateNotification.setLatestEventInfo(DownloadService.this,notifyPath.get(notifyId).getAppName(), string,updatePendingIntent);
				updateNotificationManager.notify(notifyId, updateNotification);
				DownloadService.this.stopService(updateIntent);
				
				// An earlier failure notification for the same app name is cancelled before this
				// id replaces it in map.
				if (map != null && map.containsKey(notifyPath.get(notifyId).getAppName())) {
					clearNotification(map.get(notifyPath.get(notifyId).getAppName()));
				}
				map.put(notifyPath.get(notifyId).getAppName(), notifyId);
				applyAdBeans.delete(notifyId);
				// Calling run() directly executes this on the handler's thread before the break:
				// it deletes the partial file, drops the entry and reports APP_DOWNFAILE.
				new Thread(new Runnable(){

					@Override
					public void run() {
						if (notifyPath.get(notifyId) != null) {
							notifyPath.get(notifyId).getDownloadPath().delete();
							notifyPath.delete(notifyId);
							if(listener!=null)
								listener.setState(APP_DOWNFAILE);
						}
					}
				}).run();
				break;
			default:
				DownloadService.this.stopService(updateIntent);
				break;
			}
			} catch (Exception e) {}
		};
	};

	/**
	 * Streams the URL body over HTTP into path, overwriting it, and records the expected size in
	 * the "apkSize" preferences. On a non-200 response or an exception it also posts what 1 to
	 * updateHandler itself.
	 */
	public boolean downloadFile(String url, File path, int notifyId, String appName) throws Exception {
		long time = System.currentTimeMillis();
		// Cancels a failure notification left by an earlier attempt for this app.
		if (map != null && map.containsKey(notifyPath.get(notifyId).getAppName())) {
			clearNotification(map.get(notifyPath.get(notifyId).getAppName()));
		}
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		long increase = 0L;
		FileOutputStream bf = null;
		int updateTotalSize = 0;
		try {
			URL url1 = new URL(url);
			int downloadSize = 0;
			conn = (HttpURLConnection) url1.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			if (downloadSize > 0) {
				conn.setRequestProperty("RANGE", "bytes=" + downloadSize + "-");
			}
			conn.setRequestProperty("Referer", "http://www.sample-wall.example/YOUR_REFERER_ID");
			conn.setConnectTimeout(25000);
			conn.setReadTimeout(25000);
			// getContentLength returns -1 when the server sends no length.
			updateTotalSize = conn.getContentLength();
			//以Apk的URL截取后半部分作为字段名,大小作为字段值存储
			if(editor_apk!=null){
				// Same sanitising as the file name in createNotication, without the ".apk"
				// trimming: "/My-App.apk?x=1" becomes "MyAppapkx1".
				String apkName=url.substring(url.lastIndexOf("/"), url.length()).replaceAll("\\W", "");
				editor_apk.putInt(apkName, updateTotalSize);
				editor_apk.commit();
			}
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = conn.getInputStream();
				bf = new FileOutputStream(path, false);
				byte buffer[] = new byte[1024 * 4];
				int readsize = 0;
				while ((readsize = inputStream.read(buffer)) > 0) {
					bf.write(buffer, 0, readsize);
					increase += readsize;
					// Progress is posted at most once a second, never at completion and never when
					// the size is unknown; e.g. 2,500,000 of 10,000,000 bytes shows 25%, and
					// increase is a long so increase * 100 does not overflow.
					if (updateTotalSize > 0 && (increase != updateTotalSize)
							&& (System.currentTimeMillis() - time > 1000)) {
						time = System.currentTimeMillis();
						updateNotification.setLatestEventInfo(this, appName,"下载进度： " + (increase * 100 / updateTotalSize)+ "%",
								updatePendingIntent);
						updateNotificationManager.notify(notifyId,updateNotification);
					}
					if (this != null) {
					} else {
						bf.flush();
						break;
					}
				}
				if (updateTotalSize < 0) {
					// No content length: the whole body was read, so its size is the apk's size.
					updateTotalSize = (int) increase;
					editor_apk.putInt(url.substring(url.lastIndexOf("/"), url.length()).replaceAll("\\W", ""), updateTotalSize);
					editor_apk.commit();
				}
			} else {
				Message msg = updateHandler.obtainMessage();
				msg.what = 1;
				updateHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = updateHandler.obtainMessage();
			msg.what = 1;
			updateHandler.sendMessage(msg);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (bf != null) {
				bf.close();
			}

		}
		// Example: length 10,000,000 with 10,000,000 bytes read gives true, a drop after 6,000,000
		// gives false; with no length, the step above makes a full read count as success.
		return increase == updateTotalSize;
	}

	private void clearNotification(int notifyId) {
		if (updateNotificationManager == null) {
			// Fetches the manager if no download has set it yet.
			updateNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		updateNotificationManager.cancel(notifyId);
	}
	
	/**
	 * Stores the current time in milliseconds under the package name in "down_apptime"; a later
	 * download of the same package overwrites it.
	 */
	private void saveDownloadAppTime(String appPackage) {
		if (sp_appTiem == null) {
			sp_appTiem = getSharedPreferences("down_apptime", MODE_PRIVATE);
		}
		Editor editor = sp_appTiem.edit();
		editor.putLong(appPackage, System.currentTimeMillis());
		editor.commit();
	}
}
