/*
 * Wraps a list of MyShopReturn entries with two summary strings, fanliCount and fanliSumG, and an
 * int isMore, on top of BaseResult. The accessors neither copy nor check values, so an unset list
 * stays null.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class MyShopReturnResult extends BaseResult {

	private List<MyShopReturn> list;
	private String fanliCount;
	private String fanliSumG;
	private int isMore;
	
	public List<MyShopReturn> getList() {
		return list;
	}
	public void setList(List<MyShopReturn> list) {
		this.list = list;
	}
	public String getFanliCount() {
		return fanliCount;
	}
	public void setFanliCount(String fanliCount) {
		this.fanliCount = fanliCount;
	}
	public String getFanliSumG() {
		return fanliSumG;
	}
	public void setFanliSumG(String fanliSumG) {
		this.fanliSumG = fanliSumG;
	}
	public int getIsMore() {
		return isMore;
	}
	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}
	
	
}
