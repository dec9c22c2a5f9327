/*
 * Extends BaseResult with the same alipayUserName and alipayAccount pair that MyUpdateCashParam
 * holds, plus wxNick and an int isCell; each accessor only reads or assigns its field.
 */
package com.android.bengbeng.net.data;

public class MyZfbInfoResult extends BaseResult {

	private String alipayUserName;
	private String alipayAccount;
	private String wxNick;
	/**
	 * isCell defaults to 0, so an unset value cannot be told apart from an explicit 0.
	 */
	private int isCell;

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

	public String getWxNick() {
		return wxNick;
	}

	public void setWxNick(String wxNick) {
		this.wxNick = wxNick;
	}

	public int getIsCell() {
		return isCell;
	}

	public void setIsCell(int isCell) {
		this.isCell = isCell;
	}

}
