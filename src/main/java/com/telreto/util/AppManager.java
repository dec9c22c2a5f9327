package com.telreto.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import com.telreto.bean.AppInfo;

import java.io.File;
import java.util.List;

/** What the SDK does with the offered apps on the device: read an APK, install, open, see whether one runs. */
public class AppManager {

	private static AppManager instance;
	private final Context context;

	private AppManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AppManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppManager(context);
		}
		return instance;
	}

	/** The label and package an APK file declares; both null when the file is no readable APK. */
	public AppInfo getAppInfoByAPKFile(File file) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
		if (info == null) {
			return new AppInfo(null, null);
		}
		ApplicationInfo app = info.applicationInfo;
		if (app == null) {
			return new AppInfo(null, info.packageName);
		}
		app.sourceDir = file.getAbsolutePath();
		app.publicSourceDir = file.getAbsolutePath();
		return new AppInfo(String.valueOf(pm.getApplicationLabel(app)), info.packageName);
	}

	/** Hands the APK to the system installer. */
	public void installAPK(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void openApp(String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** True while a process of the package runs. */
	public static boolean isAppRuning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null && packageName != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (packageName.equals(p.processName)) {
					return true;
				}
			}
		}
		return false;
	}
}
