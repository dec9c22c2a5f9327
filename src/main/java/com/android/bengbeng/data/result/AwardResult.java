/*
 * Extends BaseResult with the paging ints isMore and pager and a list of AwardList items. The list
 * is read through getGiftList, named after the field rather than the element type.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.AwardList;

import java.util.List;

public class AwardResult extends BaseResult {

	/**
	 * Both ints read 0 until set.
	 */
	private int isMore;
	private int pager;
	private List<AwardList> giftList;
	public int getIsMore() {
		return isMore;
	}
	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}
	public int getPager() {
		return pager;
	}
	public void setPager(int pager) {
		this.pager = pager;
	}
	public List<AwardList> getGiftList() {
		return giftList;
	}
	public void setGiftList(List<AwardList> giftList) {
		this.giftList = giftList;
	}
}
