/*
 * Result extending BaseResult with a list of BengBengAppSw and an int isMore. It has the same
 * shape as BengBengAppResult but no toString override.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class BengBengAppSwResult extends BaseResult {

	private List<BengBengAppSw> list;
	private int isMore;

	public List<BengBengAppSw> getList() {
		return list;
	}

	public void setList(List<BengBengAppSw> list) {
		this.list = list;
	}

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

}
