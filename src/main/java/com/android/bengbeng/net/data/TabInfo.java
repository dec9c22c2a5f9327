/*
 * Serializable wrapper around one TabList, reached only through the detailTabList accessor pair.
 */
package com.android.bengbeng.net.data;

import java.io.Serializable;

public class TabInfo implements Serializable {
	private TabList list;

	public void setDetailTabList(TabList list) {
		this.list = list;
	}

	public TabList getDetailTabList() {
		return list;
	}

}
