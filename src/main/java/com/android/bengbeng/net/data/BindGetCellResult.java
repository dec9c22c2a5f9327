/*
 * Result extending BaseResult that carries three strings: cell, alipayUserName and alipayAccount.
 * Each is stored and returned exactly as given, with null allowed.
 */
package com.android.bengbeng.net.data;

public class BindGetCellResult extends BaseResult {
	private String cell;
	private String alipayUserName;
	private String alipayAccount;

	public String getCell() {
		return cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public String getAlipayUserName() {
		return alipayUserName;
	}

	public void setAlipayUserName(String alipayUserName) {
		this.alipayUserName = alipayUserName;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

}
