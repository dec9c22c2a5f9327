/*
 * Result extending BaseResult with one int, bankG, which stays 0 unless set.
 */
package com.android.bengbeng.net.data;

public class BankGetOutInfoResult extends BaseResult {
	private int bankG;

	public int getBankG() {
		return bankG;
	}

	public void setBankG(int bankG) {
		this.bankG = bankG;
	}
}
