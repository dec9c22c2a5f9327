/*
 * Extends BaseResult with a list of LuckMyLog rows, an isMore int, a pager int read through
 * getPage and setPage, and the two strings shenglv and todayyk.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

import java.util.List;

public class LuckMyLogResult extends BaseResult {

	private int isMore;
	private List<LuckMyLog> list;
	private int pager;
	private String shenglv;
	private String todayyk;

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

	public List<LuckMyLog> getList() {
		return list;
	}

	public void setList(List<LuckMyLog> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// Prints the list through its own toString. Because LuckMyLog defines no toString, each
		// row appears in the default Object form, and a null list prints as null. isMore and pager
		// are omitted.
		return "MyGameTriedResult [list=" + list + ", todayyk=" + todayyk
				+ ", shenglv=" + shenglv + "]";
	}

	public String getShenglv() {
		return shenglv;
	}

	public void setShenglv(String shenglv) {
		this.shenglv = shenglv;
	}

	public String getTodayyk() {
		return todayyk;
	}

	public void setTodayyk(String todayyk) {
		this.todayyk = todayyk;
	}

	public int getPage() {
		return pager;
	}

	public void setPage(int pager) {
		this.pager = pager;
	}
}
