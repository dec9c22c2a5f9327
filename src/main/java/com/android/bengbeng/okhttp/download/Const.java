/*
 * Copies two AppSettings paths into constants once, when this class is first initialized.
 */
package com.android.bengbeng.okhttp.download;

import com.android.bengbeng.common.AppSettings;

public class Const {

    public static final String FILE_DIR;
    public static final String FILE_DIR2;

    static {
        FILE_DIR = AppSettings.DOWNLOAD_PATH;
        FILE_DIR2 = AppSettings.APK_SAVE;
    }
}
