package com.android.bengbeng.swipemenulist;

/**
 * Fills the menu of each row of a {@link SwipeMenuListView}.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
