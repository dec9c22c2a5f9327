package com.android.bengbeng.utils;

import android.content.res.Resources;

/** Screen-unit helpers that need no context. */
public class UIUtils {

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dip2Px(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
