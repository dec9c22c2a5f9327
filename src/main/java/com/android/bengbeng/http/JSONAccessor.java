package com.android.bengbeng.http;

import android.content.Context;
import android.util.Log;

import com.android.bengbeng.common.AppSettings;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Calls the backend: posts the param bean's fields as a UTF-8 form (field name = form name, null fields
 * left out, superclass fields included) and maps a 200 reply onto the result class with Gson. Runs on the
 * caller's thread (callers use it from doInBackground); any failure gives null. Cookies are kept for the
 * whole process, so calls that send no session still reach the signed-in user.
 */
public class JSONAccessor {

    public static final int METHOD_POST = 1;
    public static final int METHOD_GET = 2;

    private static final String TAG = "JSONAccessor";
    private static final int TIMEOUT = 15000;
    private static final CookieManager COOKIES = new CookieManager();

    private final int mMethod;
    private boolean mLog;
    private volatile boolean mStopped;
    private volatile HttpURLConnection mConnection;

    public JSONAccessor(Context context, int method) {
        mMethod = method;
    }

    public void enableJsonLog(boolean enable) {
        mLog = enable;
    }

    public void stop() {
        mStopped = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    public <T> T execute(String url, Object param, Class<T> type) {
        if (mStopped || url == null) {
            return null;
        }
        try {
            String form = encode(param);
            String target = AppSettings.toServer(url);
            if (mMethod == METHOD_GET && form.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + form;
            }
            URI uri = new URI(target);
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            mConnection = connection;
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setUseCaches(false);
            for (Map.Entry<String, List<String>> cookie : COOKIES.get(uri, Collections.<String, List<String>>emptyMap()).entrySet()) {
                if (!cookie.getValue().isEmpty()) {
                    connection.setRequestProperty(cookie.getKey(), String.join("; ", cookie.getValue()));
                }
            }
            if (mMethod != METHOD_GET) {
                byte[] body = form.getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            COOKIES.put(uri, connection.getHeaderFields());
            if (status != HttpURLConnection.HTTP_OK || mStopped) {
                Log.e(TAG, target + " -> HTTP " + status);
                return null;
            }
            String reply = read(connection.getInputStream());
            if (mLog) {
                Log.d(TAG, target + " -> " + reply);
            }
            return reply.trim().length() == 0 ? null : new Gson().fromJson(reply, type);
        } catch (Exception e) {
            Log.e(TAG, url + " failed: " + e);
            return null;
        } finally {
            mConnection = null;
        }
    }

    private static String encode(Object param) throws Exception {
        StringBuilder form = new StringBuilder();
        if (param == null) {
            return "";
        }
        for (Class<?> c = param.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(param);
                if (value == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
