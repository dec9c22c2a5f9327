package com.android.bengbeng.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Installs a downloaded APK, opens or uninstalls an app and tells whether an app or an APK file is
 * there. Files are handed to the installer through the FileProvider "&lt;packageName&gt;.fileprovider".
 * The Object overloads take values of any type (the old screens pass them untyped) and use their text.
 */
public class LoadApkUtil {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /** Opens the system installer for dir/fileName. */
    public static void installFile(Context context, String dir, String fileName) {
        File apk = new File(dir, fileName);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installFile(Context context, String dir, Object fileName) {
        installFile(context, dir, String.valueOf(fileName));
    }

    /** Starts the launcher activity of packageName, if it has one. */
    public static void openFile(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openFile(Context context, Object packageName) {
        openFile(context, String.valueOf(packageName));
    }

    /** Asks the system to uninstall packageName. */
    public static void unInstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether packageName is installed. */
    public static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstall(Context context, Object packageName) {
        return isInstall(context, String.valueOf(packageName));
    }

    /** Whether the file dir/fileName exists. */
    public static boolean apkIsExists(String dir, String fileName) {
        return new File(dir, fileName).isFile();
    }

    public static boolean apkIsExists(String dir, Object fileName) {
        return apkIsExists(dir, String.valueOf(fileName));
    }
}
