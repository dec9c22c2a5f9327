/*
 * Result extending BaseResult with an int isMore and a list of BengBengApp.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class BengBengAppResult extends BaseResult {

	private int isMore;

	private List<BengBengApp> list;

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

	public List<BengBengApp> getList() {
		return list;
	}

	public void setList(List<BengBengApp> list) {
		this.list = list;
	}

	/**
	 * Writes isMore straight after its name with no equals sign and prints the list through its
	 * own toString; for example, an empty list with isMore 1 gives
	 * BengBengAppResult[list=[],isMore1].
	 */
	@Override
	public String toString() {
		return "BengBengAppResult[" + "list=" + list + "," + "isMore" + isMore
				+ "]";
	}

}
