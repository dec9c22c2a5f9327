/*
 * Holds one list of LiuLiangRecomd entries and an int isMore, both with plain accessors; an unset
 * list stays null.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class MyLiuLiangRecomdResult extends BaseResult {

	private int isMore;
	private List<LiuLiangRecomd> list;
	
	public List<LiuLiangRecomd> getList() {
		return list;
	}

	public void setList(List<LiuLiangRecomd> list) {
		this.list = list;
	}

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}
	
}
