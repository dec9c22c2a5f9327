// Stands in for the Banner 1.4 library (com.youth.banner), which no registry serves; written from the app's calls.
package com.youth.banner;

/**
 * Values for {@link Banner#setBannerStyle(int)} and {@link Banner#setIndicatorGravity(int)}.
 */
public class BannerConfig {

    /** Style: a row of dots, one per page, the current one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravities. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
