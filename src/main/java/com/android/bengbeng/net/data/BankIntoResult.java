/*
 * Result extending BaseResult with two ints, kecun and userG, each 0 until set by its setter.
 */
package com.android.bengbeng.net.data;

public class BankIntoResult extends BaseResult {
	private int kecun;
	private int userG;
	public int getKecun() {
		return kecun;
	}
	public void setKecun(int kecun) {
		this.kecun = kecun;
	}
	public int getUserG() {
		return userG;
	}
	public void setUserG(int userG) {
		this.userG = userG;
	}
}
