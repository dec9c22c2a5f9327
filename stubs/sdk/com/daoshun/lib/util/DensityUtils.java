// Stands in for the daoshun utility library's DensityUtils (com.daoshun.lib.util), which no registry serves; written from the app's calls.
package com.daoshun.lib.util;

import android.content.Context;

/** Unit conversions. */
public class DensityUtils {

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
