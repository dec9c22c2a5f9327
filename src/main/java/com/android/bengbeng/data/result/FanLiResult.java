/*
 * Extends BaseResult with paging ints and two lists, hotBusiness and superFanli. The class is
 * marked Serializable so instances can pass through Java serialization.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.HotBusiness;
import com.android.bengbeng.data.list.SuperFanli;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
 * removing fields changes it and breaks reading older serialized copies. Serialization also fails
 * unless the stored lists and their elements are serializable.
 */
public class FanLiResult extends BaseResult implements Serializable {
	
	// 分页信息
	private int pager;
	private int isMore;

	private List<HotBusiness> hotBusiness;
	
	private List<SuperFanli> superFanli;

	public List<HotBusiness> getHotBusiness() {
		return hotBusiness;
	}

	public void setHotBusiness(List<HotBusiness> hotBusiness) {
		this.hotBusiness = hotBusiness;
	}

	public List<SuperFanli> getSuperFanli() {
		return superFanli;
	}

	public void setSuperFanli(List<SuperFanli> superFanli) {
		this.superFanli = superFanli;
	}

	public int getPager() {
		return pager;
	}

	public void setPager(int pager) {
		this.pager = pager;
	}

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

}
