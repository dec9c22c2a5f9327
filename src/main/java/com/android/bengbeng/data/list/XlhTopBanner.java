package com.android.bengbeng.data.list;

/**
 * A banner at the top of the xlh page.
 */
public class XlhTopBanner extends BannerList {
}
