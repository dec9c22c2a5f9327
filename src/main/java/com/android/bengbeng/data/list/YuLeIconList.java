package com.android.bengbeng.data.list;

/**
 * A shortcut icon on the entertainment page; link names the screen it opens.
 */
public class YuLeIconList extends HomeIconList {
}
