/*
 * Result extending BaseResult that adds one list of AppDetail; the getter returns that same list,
 * not a copy.
 */
package com.android.bengbeng.net.data;

import java.util.List;

public class AppListResult extends BaseResult {

	private List<AppDetail> cps_arr;

	public List<AppDetail> getCps_arr() {
		return cps_arr;
	}

	public void setCps_arr(List<AppDetail> cps_arr) {
		this.cps_arr = cps_arr;
	}
	
	

}
