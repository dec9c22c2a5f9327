package com.android.bengbeng.swipemenulist;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row of a {@link SwipeMenuListView} reveals, left to right.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
