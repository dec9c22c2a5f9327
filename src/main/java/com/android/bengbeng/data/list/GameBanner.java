package com.android.bengbeng.data.list;

/**
 * A banner on the game (taojin) page.
 */
public class GameBanner extends BannerList {
}
