/*
 * Extends BaseResult with one list of ShareDetail entries, which is null until setList runs.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class ShareGameResult extends BaseResult {
	private List<ShareDetail> list;

	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List<ShareDetail> getList() {
		return list;
	}

	public void setList(List<ShareDetail> list) {
		this.list = list;
	}

}
