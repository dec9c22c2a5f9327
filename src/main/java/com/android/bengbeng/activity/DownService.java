/*
 * Downloads an APK in the background for a bound client, shows progress in a notification and
 * starts installation when the stream ends. onBind reads the APK URL and name from the intent and
 * fixes the save path. The client then calls start() on the returned DownloadBinder, which posts
 * the first notification and starts the download thread. That thread writes the file and reports
 * progress through the shared progress field, the optional callback and messages to mHandler. It
 * stops when the stream ends or when cancel() sets the canceled flag. mHandler, on the main
 * thread, updates or removes the notification and sets the application's download flag.
 */
package com.android.bengbeng.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.utils.FileUtils;
import com.android.bengbeng.utils.LoadApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownService extends Service {
	private static final int NOTIFY_ID = 0;
	private static final String saveUrl =  Settings.DOWNLOAD_PATH;
	private static String saveFileName = "";
	private String apkUrl;
	private String apk_Name = "";
	private boolean serviceIsDestroy = false;
	private BengbengApplication app;
	private PhoneSwGameDetailActivity.ICallbackResult callback;
	private Context mContext = this;

	private NotificationManager mNotificationManager;
	Notification mNotification;
	private Thread downLoadThread;
	private int lastRate = 0;
	/**
	 * Message codes: 0 means the stream ended and the APK is installed. 1 carries a percentage in
	 * arg1. 2 removes the notification, after a failure or on request.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下载完成
			case 0:
				app.setDownload(false);
				mNotificationManager.cancel(NOTIFY_ID);
				LoadApkUtil.installFile(mContext,Settings.DOWNLOAD_PATH,apk_Name);
				break;
			// 更新进度
			case 1:
				int rat = msg.arg1;
				app.setDownload(true);
				// Below 100 only the bar in the custom view moves. At 100 the notification becomes
				// an auto-cancelling completion entry that opens PhoneSwGameDetailActivity with
				// "completed" set to "yes", and the service stops itself.
				if (rat < 100) {
					RemoteViews contentview = mNotification.contentView;
					contentview.setProgressBar(R.id.load_bar, 100, rat, false);
				} else {
					System.out.println("下载完毕");
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotification.contentView = null;
					Intent intent = new Intent(mContext,
							PhoneSwGameDetailActivity.class);
					intent.putExtra("completed", "yes");
					PendingIntent contentIntent = PendingIntent
							.getActivity(
									mContext, 0, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
					mNotification.setLatestEventInfo(mContext, "下载完成",
							"文件已下载完毕", contentIntent);
					serviceIsDestroy = true;
					stopSelf();
				}
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				break;
			// 取消通知
			case 2:
				app.setDownload(false);
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			}
		};
	};

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("测试2", "aaaaaajjjjhjjjj");
		binder = new DownloadBinder();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		app = (BengbengApplication) getApplication();
	}

	@Override
	public IBinder onBind(Intent intent) {
		apkUrl = intent.getStringExtra("apk_url");
		apk_Name = intent.getStringExtra("apk_name");
		// This must run before start(), because the download thread reads the apkUrl and
		// saveFileName set here.
		saveFileName = saveUrl + "/" + apk_Name;
		Log.e("测试1", "是否执行了 onBind");
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("downloadservice ondestroy ");
		app.setDownload(false);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("downloadservice onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		System.out.println("downloadservice onRebind");
	}

	private boolean canceled;

	public class DownloadBinder extends Binder {
		/** 开始下载 */
		public void start() {
			// downLoadThread is the thread that does the transfer, so a second start() while it is
			// still running is ignored.
			if (downLoadThread != null && downLoadThread.isAlive()) {
				return;
			}
			// Resetting lastRate lets progress messages flow again from 0 for a new download.
			progress = 0;
			lastRate = 0;
			setUpNotification();
			new Thread() {
				public void run() {
					DownService.this.startDownload();
				};
			}.start();
		}

		public void cancel() {
			// This only sets the flag; the download loop checks it after each chunk is written and
			// then stops.
			canceled = true;
		}

		/** 获取当前下载的进度 */
		public int getProgress() {
			return progress;
		}

		/** 是否取消了下载 */
		public boolean isCanceled() {
			return canceled;
		}

		public boolean serviceIsDestroy() {
			return serviceIsDestroy;
		}

		public void cancelNotification() {
			mHandler.sendEmptyMessage(2);
		}

		public void addCallback(PhoneSwGameDetailActivity.ICallbackResult callback) {
			DownService.this.callback = callback;
		}

	}

	private DownloadBinder binder;
	private int progress;

	private void startDownload() {
		canceled = false;
		downloadApk();
	}

	/**
	 * 通知栏
	 */
	@SuppressWarnings("deprecation")
	private void setUpNotification() {
		// 绑定ICON和通知信息
		int icon = R.drawable.app_icon_144;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon, tickerText, when);
		// 将此通知放到通知栏的"Ongoing"即"正在运行"组中
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		// 绑定remoteView和notification
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.notification_layout);
		// 设置文本信息
		contentView.setTextViewText(R.id.notify_text, "正在下载...");
		mNotification.contentView = contentView;
		// 实例化一个具体要执行的action
		Intent intent = new Intent(this, PhoneSwGameDetailActivity.class);
		// 设定pendingIntent 是个activity,多种类型，FLAG_UPDATE_CURRENT
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 给通知设定一个activity,并给其设定一个intent
		mNotification.contentIntent = contentIntent;
		// 通知一下，发出通知
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	// 下载
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(AppSettings.toServer(apkUrl));
				conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();
				File file = new File(saveUrl);
				if (!file.exists()) {
					file.mkdirs();
				}
				// 获得文件名
				String apkFilePath = saveFileName;

				File apkFile = new File(apkFilePath);
				// Rejects an APK name whose canonical path falls outside the download folder, such
				// as one containing "../".
				if (!isInsideFolder(file, apkFile)) {
					is.close();
					throw new IOException("Invalid file name: " + apk_Name);
				}
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				// 写入到文件中
				do {
					int numread = is.read(buf);
					count += numread;
					// 计算进度条位置
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					Message msg = mHandler.obtainMessage();
					msg.what = 1;
					msg.arg1 = progress;
					// Sends a message and a callback only when the percentage has grown by at
					// least one point since the last one sent.
					if (progress >= lastRate + 1) {
						mHandler.sendMessage(msg);
						lastRate = progress;
						if (callback != null) {
							callback.OnBackResult(progress);
						}
					}
					// A read of zero or less ends the stream; canceled is set so the loop
					// condition ends too.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(0);
						canceled = true;
						break;
					}
					fos.write(buf, 0, numread);
				} while (!canceled);// 点击取消就停止下载.
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// On a read, write or path failure the notification is removed through message 2.
				mHandler.sendEmptyMessage(2);
			} finally {
				FileUtils.closeQuietly(fos);
				FileUtils.closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		// Adding the separator stops a sibling such as /dl2/a.apk from matching a base of /dl.
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * 开启下载线程
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

}
