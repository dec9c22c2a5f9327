package com.android.bengbeng.data.list;

/**
 * A banner in the middle of the home page.
 */
public class HomeOtherBanner extends BannerList {
}
