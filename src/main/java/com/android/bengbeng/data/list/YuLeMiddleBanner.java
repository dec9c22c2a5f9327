package com.android.bengbeng.data.list;

/**
 * A banner in the middle of the entertainment page.
 */
public class YuLeMiddleBanner extends BannerList {
}
