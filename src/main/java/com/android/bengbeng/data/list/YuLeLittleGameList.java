package com.android.bengbeng.data.list;

/**
 * A little game on the entertainment page; link is the page it opens.
 */
public class YuLeLittleGameList extends HomeIconList {
}
