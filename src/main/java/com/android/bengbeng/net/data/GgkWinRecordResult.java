/*
 * Holds one list of GgkWinRecord entries plus an int isMore, both set and read without checks; an
 * unset list stays null.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class GgkWinRecordResult extends BaseResult {

	private int isMore;
	private List<GgkWinRecord> list;
	public List<GgkWinRecord> getList() {
		return list;
	}
	public void setList(List<GgkWinRecord> list) {
		this.list = list;
	}
	public int getIsMore() {
		return isMore;
	}
	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}
	
}
