package com.android.bengbeng.data.list;

/**
 * A banner at the top of the home and guess pages.
 */
public class HomeTopBanner extends BannerList {
}
