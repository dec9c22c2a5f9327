package com.android.bengbeng.data.list;

/**
 * A banner at the top of the entertainment page.
 */
public class YuLeTopBanner extends BannerList {
}
