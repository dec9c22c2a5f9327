// Stands in for the QQ open SDK 1.x/2.x (com.tencent.tauth, com.tencent.open), which no registry serves; written from the app's calls.
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

/** The SDK's threads. */
public class ThreadManager {

    private static Handler mainHandler;

    /** A handler on the main thread. */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
