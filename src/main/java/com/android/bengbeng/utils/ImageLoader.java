package com.android.bengbeng.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;

import com.android.bengbeng.common.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from its URL off the main thread and hands it to the caller's listener on the main thread,
 * with the target view it was asked for (null when it could not be loaded). Pictures stay in memory.
 */
public class ImageLoader {

    /** Gets the loaded picture (null when none) and the view it was loaded for. */
    public interface OnLoadListener {
        void onLoad(Bitmap bitmap, View targetView);
    }

    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public void loadImage(String url, View targetView, OnLoadListener listener) {
        loadImage(url, targetView, 0, 0, listener);
    }

    /** As above, the picture scaled down to about width x height pixels (0 = as it is). */
    public void loadImage(final String url, final View targetView, final int width, final int height,
            final OnLoadListener listener) {
        final String key = url + "@" + width + "x" + height;
        Bitmap cached = url == null ? null : MEMORY.get(key);
        if (cached != null || url == null || url.isEmpty()) {
            listener.onLoad(cached, targetView);
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                byte[] data = read(url);
                return data == null ? null : decode(data, width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    MEMORY.put(key, bitmap);
                }
                listener.onLoad(bitmap, targetView);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The picture's bytes, or null. */
    protected byte[] read(String url) {
        return download(url);
    }

    protected static byte[] download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AppSettings.toServer(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
