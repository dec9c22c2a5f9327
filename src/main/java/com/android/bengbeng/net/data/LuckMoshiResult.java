/*
 * Extends BaseResult with one list of LuckMyMoshi entries, read and written by reference through
 * getList and setList.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

import java.util.List;

public class LuckMoshiResult extends BaseResult {

	private List<LuckMyMoshi> arrModelList;

	public List<LuckMyMoshi> getList() {
		return arrModelList;
	}

	public void setList(List<LuckMyMoshi> arrModelList) {
		this.arrModelList = arrModelList;
	}
}
