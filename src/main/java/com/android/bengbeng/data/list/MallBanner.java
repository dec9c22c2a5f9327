package com.android.bengbeng.data.list;

/**
 * A banner at the top of the mall centre and the lottery page.
 */
public class MallBanner extends BannerList {
}
