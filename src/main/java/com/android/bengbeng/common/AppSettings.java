package com.android.bengbeng.common;

/**
 * Paths and switches the current app reads, and where its backend is.
 */
public class AppSettings {

    /** scheme://host[:port] of the backend; when set it replaces the origin of every backend URL. */
    public static String SERVER_URL = null;

    public static String APK_SAVE = "";
    public static String DOWNLOAD_PATH = "";
    public static String CREATEFILE_PATH = "";
    public static boolean NO_PIC = false;

    /** The backend URL as written, or with SERVER_URL in place of its scheme://host[:port]. */
    public static String toServer(String url) {
        if (SERVER_URL == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        String server = SERVER_URL.endsWith("/") ? SERVER_URL.substring(0, SERVER_URL.length() - 1) : SERVER_URL;
        return end < 0 ? server + "/" : server + url.substring(end);
    }
}
