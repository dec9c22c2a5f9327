/*
 * Result extending BaseResult that pairs a list of BankShouYi entries with isMore, which is held
 * as an int rather than a boolean.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class BankShouYiResult extends BaseResult {
	private int isMore;
	private List<BankShouYi> list;

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

	public List<BankShouYi> getList() {
		return list;
	}

	public void setList(List<BankShouYi> list) {
		this.list = list;
	}

}
