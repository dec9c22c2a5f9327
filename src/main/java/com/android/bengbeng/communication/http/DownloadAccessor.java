package com.android.bengbeng.communication.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.communication.data.param.DownloadParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file synchronously (call execute off the main thread): the URL, passed through
 * AppSettings.toServer, is written to the parameter's temp path and renamed to its save path when
 * complete. Subclasses decide how to show an exception; mHandler runs on the main thread.
 */
public class DownloadAccessor {

    /** Told of the bytes received so far and the file's size. */
    public interface OnProgressListener {
        void onProgress(long progress, long total);
    }

    private static final String TAG = "DownloadAccessor";
    private static final int TIMEOUT = 15000;

    protected Context mContext;
    protected Handler mHandler;

    private OnProgressListener mProgressListener;
    private int mProgressInterval;
    private volatile boolean mStopped;
    private volatile HttpURLConnection mConnection;

    public DownloadAccessor(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /** listener hears the progress on the downloading thread, at most once per intervalMs. */
    public void setOnProgressListener(OnProgressListener listener, int intervalMs) {
        mProgressListener = listener;
        mProgressInterval = intervalMs;
    }

    /**
     * Boolean.TRUE when the file is saved, Boolean.FALSE when the server does not answer 200 or the file
     * cannot be renamed, null when stopped or after an exception (given to onException).
     */
    public Object execute(String url, DownloadParameter parameter) {
        File temp = new File(parameter.getTempFilePath());
        File save = new File(parameter.getSaveFilePath());
        try {
            if (mStopped) {
                return null;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(AppSettings.toServer(url)).openConnection();
            mConnection = connection;
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, url + " -> HTTP " + status);
                return mStopped ? null : Boolean.FALSE;
            }
            long total = connection.getContentLength();
            long progress = 0;
            long lastReport = 0;
            if (temp.getParentFile() != null) {
                temp.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (mStopped) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    progress += n;
                    long now = System.currentTimeMillis();
                    if (mProgressListener != null && total > 0 && now - lastReport >= mProgressInterval) {
                        lastReport = now;
                        mProgressListener.onProgress(progress, total);
                    }
                }
            }
            if (mStopped) {
                return null;
            }
            if (mProgressListener != null && total > 0) {
                mProgressListener.onProgress(progress, total);
            }
            if (save.getParentFile() != null) {
                save.getParentFile().mkdirs();
            }
            if ((save.exists() && !save.delete()) || !temp.renameTo(save)) {
                Log.e(TAG, "cannot rename " + temp + " to " + save);
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            if (mStopped) {
                return null;
            }
            onException(e);
            return null;
        } finally {
            HttpURLConnection connection = mConnection;
            if (connection != null) {
                connection.disconnect();
            }
            mConnection = null;
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    /** Stops a running execute, which then returns null. */
    public void stop() {
        mStopped = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    protected void onException(Exception e) {
        Log.e(TAG, "download failed", e);
    }
}
