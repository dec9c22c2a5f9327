/*
 * Result extending BaseResult holding two strings, userJ and userJ_real, and a list of
 * DuiHuanTiXianLog entries. The two userJ values are separate fields, and neither is derived from
 * the other here.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class DuiHuanIndexResult extends BaseResult {
	private String userJ;
	private String userJ_real;
	private List<DuiHuanTiXianLog> list;

	public String getUserJ() {
		return userJ;
	}

	public void setUserJ(String userJ) {
		this.userJ = userJ;
	}

	public List<DuiHuanTiXianLog> getList() {
		return list;
	}

	public void setList(List<DuiHuanTiXianLog> list) {
		this.list = list;
	}

	public String getUserJ_real() {
		return userJ_real;
	}

	public void setUserJ_real(String userJ_real) {
		this.userJ_real = userJ_real;
	}
}
