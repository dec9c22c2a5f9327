package com.android.bengbeng.okhttp.multibreak;

import android.os.Handler;
import android.os.Looper;

import com.android.bengbeng.common.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file download: run() fetches the URL (through AppSettings.toServer) with HttpURLConnection into a
 * temporary file of its own beside the target, renames it to the target when complete, and reports to
 * the callback on the main thread. After cancel() it stops and reports nothing more.
 */
public class DownloadTask implements Runnable {

    private static final int TIMEOUT = 15000;

    private final String downloadURL;
    private final File file;
    private final IMultiDownloadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public DownloadTask(String downloadURL, File file, IMultiDownloadCallback callback) {
        this.downloadURL = downloadURL;
        this.file = file;
        this.callback = callback;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    @Override
    public void run() {
        File temp = null;
        try {
            file.getParentFile().mkdirs();
            temp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
            HttpURLConnection conn = (HttpURLConnection) new URL(AppSettings.toServer(downloadURL)).openConnection();
            connection = conn;
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (cancelled) {
                return;
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + downloadURL);
            }
            final long total = conn.getContentLength();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(DownloadTask.this);
                }
            });
            long current = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    int percent = total > 0 ? (int) (current * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(current, total, percent);
                    }
                }
            }
            if (cancelled) {
                return;
            }
            if ((file.exists() && !file.delete()) || !temp.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
            if (lastPercent != 100) {
                postProgress(current, total > 0 ? total : current, 100);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(file);
                }
            });
        } catch (final Exception e) {
            if (!cancelled) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(DownloadTask.this, e);
                    }
                });
            }
        } finally {
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
            connection = null;
            if (temp != null && temp.exists()) {
                temp.delete();
            }
        }
    }

    private void postProgress(final long current, final long total, final int percent) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(current, total, percent + "%");
            }
        });
    }

    /** Runs r on the main thread unless the task has been cancelled by then. */
    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }
}
