/*
 * Wraps a list of MyInvitationPrize entries, two summary strings and an int isMore, on top of
 * BaseResult.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class MyInvitationResult extends BaseResult {

	private List<MyInvitationPrize> list;
	/**
	 * recomCount is a String here, while HomeIndexResult holds recomCount as an int.
	 */
	private String recomCount;
	private String recomSumG;
	private int isMore;

	public List<MyInvitationPrize> getList() {
		return list;
	}

	public void setList(List<MyInvitationPrize> list) {
		this.list = list;
	}

	public String getRecomCount() {
		return recomCount;
	}

	public void setRecomCount(String recomCount) {
		this.recomCount = recomCount;
	}

	public String getRecomSumG() {
		return recomSumG;
	}

	public void setRecomSumG(String recomSumG) {
		this.recomSumG = recomSumG;
	}

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

	/**
	 * Lists all four fields, with list printed through its elements' own toString, or as null when
	 * it is unset.
	 */
	@Override
	public String toString() {
		return "MyInvitationResult [list=" + list + ", recomCount="
				+ recomCount + ", recomSumG=" + recomSumG + ", isMore="
				+ isMore + "]";
	}
	
	
}
