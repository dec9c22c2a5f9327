/*
 * Extends BaseResult with two paging ints and two lists of different item types. Each list is set
 * and read whole through plain accessors.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.AccessList;
import com.android.bengbeng.data.list.AccountDetailList;

import java.util.List;

public class AccessResult extends BaseResult {

	/**
	 * isMore and pager read 0 until their setters run, so a result that was never filled shows 0
	 * for both.
	 */
	private int isMore;
	private int pager;
	/**
	 * Both lists start null. The setters keep the caller's list reference rather than a copy, so
	 * later changes to that list show through the getters.
	 */
	private List<AccessList> accessList;
	private List<AccountDetailList> detailList;
	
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
	public List<AccessList> getAccessList() {
		return accessList;
	}
	public void setAccessList(List<AccessList> accessList) {
		this.accessList = accessList;
	}
	public List<AccountDetailList> getDetailList() {
		return detailList;
	}
	public void setDetailList(List<AccountDetailList> detailList) {
		this.detailList = detailList;
	}
}
