/*
 * Extends BaseResult with two int balances, userJ and userG. Each reads 0 until set and is stored
 * without range checks.
 */
package com.android.bengbeng.data.result;

public class JinBiResult extends BaseResult {
	
	private int userJ; // 嘣币
	private int userG; // 金币
	
	public int getUserJ() {
		return userJ;
	}
	public void setUserJ(int userJ) {
		this.userJ = userJ;
	}
	public int getUserG() {
		return userG;
	}
	public void setUserG(int userG) {
		this.userG = userG;
	}
	
}
