/*
 * Holds app-wide session and user state in static fields, prepares storage paths and screen sizes
 * at startup, tracks open activities, and downloads and installs an update package. onCreate runs
 * start(), which fills the Settings paths and resets the user fields to logged-out values that
 * checkLogin later tests. updateApk runs at most one UpdateTask at a time; the task downloads in
 * the background, shows progress in one notification, then opens the package installer and ends
 * the process. getCurrentActivity, clearActivityList and finish work on whatever activities
 * callers have put into mActivityList.
 */
package com.android.bengbeng;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.bengbeng.activity.LoginActivity;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.MyMoShi;
import com.android.bengbeng.communication.http.ApkAccessor;
import com.android.bengbeng.communication.data.param.DownloadParameter;
import com.android.bengbeng.communication.http.DownloadAccessor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BengbengApplication extends Application {
	
	/**
	 * Comma-separated names searched by checkGame, where a query matches if any entry contains it.
	 */
	public static String game_list = "28,pk5,sgs,ggk";
	
	/**
	 * Comma-separated names searched by checkCps in the same substring way as game_list.
	 */
	public static String cps_list = "baidu,youmi,limei,,dianjoy,,midi,yingao,datouniao,bengbeng,,,,";	
	
	public static List<MyMoShi> getMoshi() {
		return moshi;
	}

	public static void setMoshi(List<MyMoShi> mymoshi) {
		moshi = mymoshi;
	}

	/**
	 * Reset to false in onCreate and otherwise changed only through setDownload.
	 */
	private boolean isDownload;

	/**
	 * Non-null while an update download runs; updateApk tests it so a second task is not started,
	 * and onPostExecute and stopUpdate set it back to null.
	 */
	public static UpdateTask mUpdateTask;
	/**
	 * Kept in the order activities were added, so the last element is treated as the current
	 * activity.
	 */
	public List<Activity> mActivityList = new ArrayList<Activity>();

	public static Context mContext;

	public static int mDian;
	/**
	 * -1 means no logged-in user; start() sets it and checkLogin tests it.
	 */
	public static int mUserId;
	public static String mUsername;
	public static String mUserA;// 是否有保险箱
	public static String mUserL;
	public static String mBUser;//推荐人
	public static String mUserG;// 用户的性别 0：男、1：女
	public static String mSessionId;
	public static int isFinish;//是否完成签到的首次引导 0 没 -1已引导
	public static String mUserNet;//用户网币
	public static String mBNumber;//推荐人数
	public static String mUsreD;//找回密码的问题
	public static int mPhoto;//是否第一次下载图片
	public static int mCheckin;//签到的次数

	public static String recomId;// 拉人当队长的那个人的 id
	public static boolean guessfresh = true; // 猜一猜是否刷新
	public static boolean checkOpenCash = true;
	public static boolean isEmulator = false;
	public static int hbNum = 0;// 未打开红包数量
	public static int noNum = 0;// 彩金未领数量
	public static int noNum3 = 0;// 购物车未领数量	
	
	/**
	 * Each of these point fields starts at -1 until some other code assigns it.
	 */
	public static int mMob7CPAPoint = -1;// CPA广告值
	public static int mDuoCPAPoint = -1;
	public static long mDianjoyCPAPoint = -1;
	public static int mBaiduCPAPoint = -1;
	public static int mYouMengCPAPoint = -1;
	public static int mEasouCPAPoint = -1;
	
	public static String mCode = "";

	/**
	 * One dialog is shared by all activities: showProgress replaces it and hideProgress dismisses
	 * the latest one, so hideProgress must only run after a showProgress call, since the field
	 * starts null.
	 */
	private static ProgressDialog mProgressDialog;

	private static List<MyMoShi> moshi = new ArrayList<MyMoShi>(); 
	
	public static boolean music  = false;   
	public static boolean music1 = false;
	
	/**
	 * 获取是否需要从新获取竞猜
	 * @return
	 */
	public static boolean isGuessfresh() {
		return guessfresh;
	}

	/**
	 * 设置是否需要重新获取竞猜
	 * @param guess_fresh
	 */
	public static void setGuessfresh(boolean guess_fresh) {
		guessfresh = guess_fresh;
	}

	@Override
	public void onCreate() {
		// Kept static so getContext can give the application context to code that has no Context
		// of its own.
		mContext = getApplicationContext();
		
		start();
		isDownload = false;
		super.onCreate();
	}

	public void start() {
		Settings.DISPLAY_HEIGHT = getResources().getDisplayMetrics().heightPixels;
		Settings.DISPLAY_WIDTH = getResources().getDisplayMetrics().widthPixels;
		Settings.STATUS_BAR_HEIGHT = getStatusBarHeight();

		// Example: with external storage mounted, temp, pic and download go under the external
		// root plus the package name, while APK_SAVE always stays under the internal files
		// directory.
		String cachePath = null;
		// 如果SD卡已存在，则使用SD为存储目录
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + getPackageName();// 内存路径
		} else {
			// 否则使用应用自己的目录为存储目录
			cachePath = getFilesDir().getPath();// 内存路径
		}
		Settings.TEMP_PATH = cachePath + "/tmp";
		Settings.PIC_PATH = cachePath + "/pic";
		Settings.APK_SAVE = getFilesDir().getPath() + "/update";
		Settings.DOWNLOAD_PATH = cachePath + "/download";

		// 创建存放多媒体临时数据的目录
		new File(Settings.TEMP_PATH).mkdirs();
		// 创建存放图片的目录
		new File(Settings.PIC_PATH).mkdirs();
		// The .nomedia marker tells the media scanner not to index the images stored in this
		// folder.
		new File(Settings.PIC_PATH, ".nomedia").mkdir();
		// 创建存放Apk的目录
		new File(Settings.APK_SAVE).mkdirs();
		// mkdir is enough here because the mkdirs calls above have already created cachePath.
		new File(Settings.DOWNLOAD_PATH).mkdir();

		// Logged-out defaults; with mUserId at -1, checkLogin sends the user to LoginActivity.
		mUserId = -1;
		mUserA = "0";
		mUserG = "0";   //0是男  1是女
		mSessionId = "";
		mUsername = "";

		isEmulator = isEmulator();
	}

	public void updateApk(String url) {
		// A call made while mUpdateTask is still set does nothing.
		if (mUpdateTask == null) {
			mUpdateTask = new UpdateTask();
			mUpdateTask.execute(url);
		}
	}

	public void stopUpdate() {
		if (mUpdateTask != null) {
			// Stops the download and removes the notification; clearing the field lets a later
			// updateApk call start a new task.
			mUpdateTask.stop();
			mUpdateTask = null;
		}
	}

	public Activity getCurrentActivity() {
		// Returns the most recently added activity, or null when the list is empty.
		return mActivityList.size() > 0 ? mActivityList.get(mActivityList
				.size() - 1) : null;
	}

	/**
	 * 清除存入内存中的集合内容
	 */
	public void clearActivityList() {
		for (int i = 0; i < mActivityList.size(); i++) {
			Activity activity = mActivityList.get(i);
			activity.finish();
		}
		// The list is emptied after every activity is finished, so no stale references stay.
		mActivityList.clear();
	}

	public void finish() {
		clearActivityList();
		System.exit(0);
	}

	/**
	 * Downloads the URL given to execute, shows progress in notification id 1, and on success
	 * opens the installer for the saved file.
	 */
	public class UpdateTask extends AsyncTask<String, Integer, File> {
		private NotificationManager mNotificationManager;
		private Notification mNotification;
		private ApkAccessor mApkAccessor;

		public Notification getNotification() {
			return mNotification;
		}

		public UpdateTask() {
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}

		@Override
		protected void onPreExecute() {
			mNotification = new Notification(R.drawable.app_icon_144,
					getString(R.string.update_title, 0),
					System.currentTimeMillis());
			// FLAG_NO_CLEAR stops the user from dismissing it, so only cancel(1) in onPostExecute
			// or stop removes it.
			mNotification.flags = Notification.FLAG_NO_CLEAR;
			mNotification.contentView = new RemoteViews(getPackageName(),
					R.layout.notification_layout);
			mNotification.contentView.setTextViewText(R.id.notify_text,
					getString(R.string.update_content, 0));
			mNotification.contentView.setProgressBar(R.id.notify_pb, 100, 0,
					false);

			Intent notificationIntent = new Intent();
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mNotification.contentIntent = PendingIntent.getActivity(
					BengbengApplication.this, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// Id 1 is shared by onProgressUpdate, onPostExecute and stop, so they update or remove
			// this same notification.
			mNotificationManager.notify(1, mNotification);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// values[0] is a percentage from 0 to 100, computed in the progress listener.
			mNotification.contentView.setTextViewText(R.id.notify_text,
					getString(R.string.update_content, values[0]));
			mNotification.contentView.setProgressBar(R.id.notify_pb, 100,
					values[0], false);
			mNotificationManager.notify(1, mNotification);
		}

		@Override
		protected void onPostExecute(File result) {
			mNotificationManager.cancel(1);
			mUpdateTask = null;
			if (result != null) {
				// The file lies in the app's private files directory, so the folder is made
				// executable and the file readable by everyone, letting the installer open it.
				result.getParentFile().setExecutable(true, false);
				result.setReadable(true, false);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(result),
						"application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// This calls the application's finish(), which finishes the tracked activities and
				// exits.
				finish();
				System.exit(0);
			}
		}

		@Override
		protected File doInBackground(String... params) {
			DownloadParameter downloadParam = new DownloadParameter();
			// The download goes to update.apk.tmp and is saved as update.apk, the same path
			// returned below.
			downloadParam.setTempFilePath(Settings.APK_SAVE + File.separator
					+ "update.apk.tmp");
			downloadParam.setSaveFilePath(Settings.APK_SAVE + File.separator
					+ "update.apk");
			mApkAccessor = new ApkAccessor(BengbengApplication.this);
			mApkAccessor.setOnProgressListener(
					new DownloadAccessor.OnProgressListener() {
						public void onProgress(long progress, long total) {
							// Bytes become a percentage, e.g. 512 of 2048 gives 512*100/2048 = 25;
							// multiplying before dividing keeps integer division from giving 0.
							publishProgress((int) (progress * 100 / total));
						}
					}, 2000);
			Boolean succuess = (Boolean) mApkAccessor.execute(params[0],
					downloadParam);
			if (succuess != null) {
				publishProgress(100);
			}
			// Both null and false give null, so onPostExecute installs only when the accessor
			// returns true.
			return succuess == null ? null
					: succuess ? new File(Settings.APK_SAVE, "update.apk")
							: null;
		}

		public void stop() {
			if (mApkAccessor != null) {
				mApkAccessor.stop();
			}
			mNotificationManager.cancel(1);
		}
	}

	private boolean isEmulator() {
		if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
			return true;
		}
		return false;
	}

	// 用此方法获取状态栏高度
	private int getStatusBarHeight() {
		Class<?> c = null;

		Object obj = null;

		Field field = null;

		int x = 0, statusBarHeight = 0;

		try {

			// Reads the internal status_bar_height resource id by reflection; any exception leaves
			// the height at 0.
			c = Class.forName("com.android.internal.R$dimen");

			obj = c.newInstance();

			field = c.getField("status_bar_height");

			x = Integer.parseInt(field.get(obj).toString());

			statusBarHeight = getResources().getDimensionPixelSize(x);

		} catch (Exception e1) {
		}

		return statusBarHeight;

	}

	/**
	 * 弹出提示框
	 * 
	 * @param activity
	 *            Activity实例对象
	 */
	public static void showProgress(Activity activity) {
		// Indeterminate dialog with no title or message that the user can cancel with back.
		mProgressDialog = ProgressDialog.show(activity, null, null, true);
		mProgressDialog.setCancelable(true);
	}

	/**
	 * 关闭提示框
	 */
	public static void hideProgress() {
		mProgressDialog.dismiss();
	}

	
	public static boolean checkCps(String cpsname)
	{
		String[] cps = BengbengApplication.cps_list.split(",");
		for(int i=0;i<cps.length;i++){
			// Substring match: checkGame("pk") is true because the entry "pk5" contains "pk".
			if(cps[i].indexOf(cpsname) != -1){
				return true;
			}
		}
		return false;
	}
	
	public static boolean checkGame(String name)
	{
		String[] game = BengbengApplication.game_list.split(",");
		for(int i=0;i<game.length;i++){
			if(game[i].indexOf(name) != -1){
				return true;
			}
		}
		return false;
	}
	
	public boolean checkLogin(Activity context, String error) {
		if (mUserId == -1) {
			// An empty error string falls back to the default re-login message.
			Toast.makeText(context,
					error.length() > 0 ? error : "请重新登录", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, LoginActivity.class);
			startActivity(intent);
			// Finishes every tracked activity after LoginActivity is started, so the user cannot
			// go back to them.
			clearActivityList();
			return false;
		}
		return true;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	
	public static Context getContext() {
		return mContext;
	}
}
