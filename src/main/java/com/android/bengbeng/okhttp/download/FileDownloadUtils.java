package com.android.bengbeng.okhttp.download;

import com.android.bengbeng.okhttp.multibreak.DownloadTask;
import com.android.bengbeng.okhttp.multibreak.IMultiDownloadCallback;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts and cancels the update download: one background download per URL, saved under Const.FILE_DIR2.
 */
public class FileDownloadUtils {

    private static final Map<String, DownloadTask> TASKS = new ConcurrentHashMap<String, DownloadTask>();

    /**
     * Downloads url on a background thread to Const.FILE_DIR2/fileName, reporting to callback on the main
     * thread. A download of the same URL that is still running is cancelled first.
     */
    public static void updateFileByMethod4(final String url, String fileName, IMultiDownloadCallback callback) {
        final DownloadTask task = new DownloadTask(url, new File(Const.FILE_DIR2, fileName), callback);
        DownloadTask previous = TASKS.put(url, task);
        if (previous != null) {
            previous.cancel();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    TASKS.remove(url, task);
                }
            }
        }, "FileDownload").start();
    }

    /** Stops the download of url, if one is running; its callback hears nothing more. */
    public static void cancelUpdateDownloadMethod4(String url) {
        DownloadTask task = TASKS.remove(url);
        if (task != null) {
            task.cancel();
        }
    }
}
