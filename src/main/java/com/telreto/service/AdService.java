package com.telreto.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.telreto.AdActivity;
import com.telreto.bean.AdClient;
import com.telreto.bean.AdServer;
import com.telreto.bean.AppInfo;
import com.telreto.bean.DbApp;
import com.telreto.dao.DbAppDao;
import com.telreto.exception.FileIncompleteException;
import com.telreto.exception.NetworkDataException;
import com.telreto.util.AppManager;
import com.telreto.util.HttpUtil;
import com.telreto.util.MD5;
import com.telreto.util.MyLogger;
import com.telreto.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AdService extends Service {
	public static final int START_DOWNLOAD = 1;
	public static final int STOP_DOWNLOAD = 2;
	public static final int SHOW_ADVERT = 3;

	public static final String DOWNLOAD_DIR = "com.telreto.download";

	private boolean downloading = false;

	private HttpUtil httpUtil;
	private AppManager appManager;
	private NotificationManager notificationManager;
	private String appSavePath;
	private HttpHandler<File> downloadHandler;

	// 每次下载时递增，到达最大值后通知id为0
	private int notificationSeq;

	@Override
	public void onCreate() {
		super.onCreate();
		initParams();
	}

	private void initParams() {
		this.httpUtil = HttpUtil.getInstance(this);
		this.notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		this.appManager = AppManager.getInstance(this);
		File saveFileDir = getDownloadDir(DOWNLOAD_DIR);

		if (!saveFileDir.exists()) {
			saveFileDir.mkdirs();
		}

		appSavePath = saveFileDir.getAbsolutePath();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyLogger.jLog().d("adservice onStartCommand");
		if (intent != null) {
			int type = intent.getIntExtra("type", -1);
			AdServer adServer = (AdServer) intent.getSerializableExtra("adServer");
			switch (type) {
			case START_DOWNLOAD:
				downloadAPK(adServer);
				break;
			case STOP_DOWNLOAD:
				stopDownload();
				break;
			case SHOW_ADVERT:
				startAdActivity(adServer);
				break;
			default:
				break;
			}

		}

		return super.onStartCommand(intent, START_STICKY, startId);
	}

	private void stopDownload() {
		if (downloadHandler != null)
			downloadHandler.stop();
	}

	public void startAdActivity(AdServer adServer) {
		Intent i = new Intent(this, AdActivity.class);
		i.putExtra("adServer", adServer);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyLogger.jLog().d("AdService onDestroy");
		restartService();
	}

	private void restartService() {
		Intent serviceIntent = new Intent(this, AdService.class);
		startService(serviceIntent);
	}

	/**
	 * 开启后台下载
	 * 
	 * @param adServer
	 *            包含apk文件下载地址的广告
	 */
	public void downloadAPK(AdServer adServer) {
		if (adServer == null || downloading)
			return;

		String fileUrl = adServer.getAdvert().getFileURL();

		if (StringUtils.isEmpty(fileUrl)) {
			throw new RuntimeException("fileUrl为空！");
		}

		if (!isApkUrl(adServer)) {
			throw new IllegalArgumentException("不是APK下载链接");
		}

		String appName = buildAppFileName(adServer);

		String savePath = new StringBuilder(appSavePath).append(File.separator)
				.append(appName).toString();
		int notificationId = 0;

		if (notificationSeq >= Integer.MAX_VALUE) {
			notificationId = 0;
		} else {
			notificationSeq++;
			notificationId = notificationSeq;
		}

		MyAjaxCallBack callBack = new MyAjaxCallBack(adServer, notificationId);
		downloadHandler = httpUtil.download(fileUrl, savePath, callBack);
	}

	/**
	 * 生成下载文件的文件名
	 * 
	 * @param adServer
	 * @return id不为空时为 MD5(id + appName(或url的文件名)) + ".apk"，否则为appName(或url的文件名)
	 */
	private String buildAppFileName(AdServer adServer) {
		String appName = adServer.getAdvert().getAppName();
		String url = adServer.getAdvert().getFileURL();
		String id = adServer.getAdvert().getId();

		if (StringUtils.isEmpty(appName)) {
			appName = url.substring(url.lastIndexOf("/") + 1);
		}

		if (!StringUtils.isEmpty(id)) {
			appName = new StringBuilder(String.valueOf(MD5.getMD5(new StringBuilder(id)
					.append(appName).toString()))).append(".apk").toString();
		}

		MyLogger.jLog().d("apk下载名字：" + appName);

		return appName;
	}

	private boolean isApkUrl(AdServer adServer) {
		return adServer.getAdvert().getFileURL().trim()
				.toLowerCase(Locale.CHINA).endsWith(".apk");
	}

	private File getDownloadDir(String uniqueName) {
		String cachePath;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			cachePath = getExternalCacheDir().getPath();
		} else {
			cachePath = getCacheDir().getPath();
		}
		return new File(cachePath + File.separator + uniqueName);
	}

	class MyAjaxCallBack extends AjaxCallBack {
		private NotificationCompat.Builder progressBuilder;
		private int notificationId;
		private AdServer adServer;

		@Override
		public void onSuccess(Object t) {
			handleDownloadedFile((File) t);
		}

		public MyAjaxCallBack(AdServer adServer, int notificationId) {
			super();
			this.notificationId = notificationId;
			this.adServer = adServer;
		}

		@Override
		public void onLoading(long count, long current) {
			float percent = updateProgressNotification(count, current);
			sendDownloadingBroadcast(percent);
		}

		/**
		 * 发送下载的百分比至手机端界面
		 * 
		 * @param percent
		 */
		private void sendDownloadingBroadcast(float percent) {
			Intent intent = new Intent("com.telreto.downloading");
			intent.putExtra("percent", percent);
			String url = adServer.getAdvert().getFileURL();
			intent.putExtra("url", url);
			sendBroadcast(intent);
		}

		/**
		 * 更新通知栏，显示进度
		 * 
		 * @param count
		 * @param current
		 * @return 下载百分比
		 */
		private float updateProgressNotification(long count, long current) {
			float percent = (float) current / (float) count * 100;
			PendingIntent pendingintent = PendingIntent.getActivity(
					AdService.this, 0, new Intent(),
					PendingIntent.FLAG_CANCEL_CURRENT);
			progressBuilder.setProgress((int) count, (int) current, false);
			progressBuilder.setContentText(new StringBuilder(String.format(
					"%.2f", percent)).append("%").toString());
			progressBuilder.setContentIntent(pendingintent);

			Notification notification = progressBuilder.build();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notificationManager.notify(notificationId, notification);
			return percent;
		}

		@Override
		public void onStart() {
			downloading = true;

			String notificationTitle;
			if (StringUtils.isEmpty(adServer.getAdvert().getAppName())) {
				notificationTitle = buildAppFileName(adServer);
			} else {
				notificationTitle = adServer.getAdvert().getAppName();
			}
			showProgressNotification(notificationTitle);
		}

		/**
		 * 显示下载进度
		 * 
		 * @param title
		 */
		private void showProgressNotification(String title) {
			PendingIntent pendingintent = PendingIntent.getActivity(
					AdService.this, 0, new Intent(),
					PendingIntent.FLAG_CANCEL_CURRENT);
			progressBuilder = new NotificationCompat.Builder(AdService.this)
					.setContentTitle(title)
					.setSmallIcon(android.R.drawable.stat_sys_download)
					.setContentText("loading...")
					.setContentIntent(pendingintent);
			Notification notification = progressBuilder.build();
			notification.icon = android.R.drawable.stat_sys_download;
			// 清除全部通知时不删除消息
			notification.flags |= Notification.FLAG_NO_CLEAR;

			notificationManager.notify(notificationId, notification);
		}

		public void handleDownloadedFile(File f) {
			if (f == null) {
				cancelNotification();
				sendUrlBroadcast(adServer.getAdvert().getFileURL(),
						"com.telreto.error");
			} else {

				MyLogger.jLog().d("onSuccess" + f.toString());
				try {
					appManager.installAPK(f);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				sendUrlBroadcast(adServer.getAdvert().getFileURL(),
						"com.telreto.downloaded");
				notifyDownloaded();

				AppInfo appInfo = appManager.getAppInfoByAPKFile(f);
				DbApp dbApp = buildDbApp(f, appInfo);
				DbAppDao dao = new DbAppDao(AdService.this);
				if (dao.findAppByPackageName(dbApp.getPackageName()) == null) {
					dao.save(dbApp);
				}

				cancelNotification();
				startMonitorService(AppMonitorService.TYPE_MONITOR_START);
			}
		}

		private DbApp buildDbApp(File f, AppInfo appInfo) {
			DbApp dbApp = new DbApp();
			dbApp.setId(AdClient.autoGenerateId());
			dbApp.setTradeId(adServer.getId());
			dbApp.setRequestId(adServer.getRequestId());
			dbApp.setFileURL(adServer.getAdvert().getFileURL());

			dbApp.setInstalledURL(adServer.getAdvert()
					.getMonitorInstalledAppURL());
			dbApp.setUninstalledURL(adServer.getAdvert()
					.getMonitorUninstalledAppURL());
			dbApp.setActivatedAppURL(adServer.getAdvert()
					.getMonitorActivatedAppURL());

			dbApp.setAppName(appInfo.getName());
			dbApp.setInstallPath(f.getAbsolutePath());
			dbApp.setPackageName(appInfo.getPakageName());

			// 未激活
			dbApp.setOnceActivate(false);

			dbApp.setDownloadDate(new Date());

			// 初始为已下载
			dbApp.setState(AppState.STATE_DOWNLOAD.value);
			return dbApp;
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			cancelNotification();

			if (t instanceof FileIncompleteException) {
				// 如果文件不完整
				downloadAPK(adServer);
			}

			if (t instanceof NetworkDataException) {
				downloadAPK(adServer);
			} else {
				sendUrlBroadcast(adServer.getAdvert().getFileURL(),
						"com.telreto.error");
			}
			t.printStackTrace();
		}

		/**
		 * 取消通知，并且标记为不正在下载
		 */
		private void cancelNotification() {
			notificationManager.cancel(notificationId);
			downloading = false;
		}

		/**
		 * 向服务器发送下载完成通知
		 */
		private void notifyDownloaded() {
			String downloadedURL = adServer.getAdvert()
					.getMonitorDownloadedURL();
			MyLogger.jLog().d("downloadedURL = " + downloadedURL);
			if (!StringUtils.isEmpty(downloadedURL)) {
				JSONObject object = new JSONObject();
				try {
					object.put("id", adServer.getId());
					object.put("requestId", adServer.getRequestId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				httpUtil.post(AdService.this, downloadedURL, object,
						new AjaxCallBack() {
							@Override
							public void onSuccess(Object t) {
								onNotifyResult((String) t);
							}

							public void onNotifyResult(String t) {
								MyLogger.jLog().d(
										"已经下载完成,通知服务器成功！result = " + t);
							}
						});
			}
		}
	}

	public enum AppState {
		// 已下载
		STATE_DOWNLOAD(1),
		// 已安装
		STATE_INSTALLED(2),
		// 正在下载
		STATE_DOWNLOADING(3);

		private int value;

		AppState(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public void startMonitorService(int type) {
		Intent timerIntent = new Intent(this, AppMonitorService.class);
		timerIntent.putExtra(AppMonitorService.TYPE, type);
		startService(timerIntent);
	}

	private void sendUrlBroadcast(String url, String action) {
		Intent intent = new Intent(action);
		intent.putExtra("url", url);
		sendBroadcast(intent);// 发送文件下载地址
	}

	public static boolean isRunning(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager
				.getRunningServices(Integer.MAX_VALUE);
		boolean result = false;
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString()
					.equals(AdService.class.getName())) {
				result = true;
				break;
			}
		}
		return result;
	}
}
