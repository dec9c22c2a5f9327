/*
 * Extends BaseResult with one list of ActiveList items. The setter keeps the given reference, and
 * the list is null until set.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.ActiveList;

import java.util.List;

public class ActiveResult extends BaseResult {

	private List<ActiveList> actList;

	public List<ActiveList> getActList() {
		return actList;
	}

	public void setActList(List<ActiveList> actList) {
		this.actList = actList;
	}
}
