/*
 * Extends BaseResult with account fields: five int flags or values and three strings. All are read
 * and written through plain getters and setters, with no checks and nothing derived.
 */
package com.android.bengbeng.data.result;

public class AccountResult extends BaseResult {

	/**
	 * The int fields read 0 and the String fields read null until set. No setter checks its
	 * argument, so any int, or a null string, is stored as given.
	 */
	private int isAlipay;
	private String alipayAccount;
	private int isPwd;
	private int address;
	private String cell;
	private int isCell;
	private String wxNick;
	/**
	 * weChat is an int while wxNick is a String. They are separate fields, and neither setter
	 * touches the other.
	 */
	private int weChat;
	public int getWeChat() {
		return weChat;
	}
	public void setWeChat(int weChat) {
		this.weChat = weChat;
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
	public String getCell() {
		return cell;
	}
	public void setCell(String cell) {
		this.cell = cell;
	}
	public int getAddress() {
		return address;
	}
	public void setAddress(int address) {
		this.address = address;
	}
	public int getIsPwd() {
		return isPwd;
	}
	public void setIsPwd(int isPwd) {
		this.isPwd = isPwd;
	}
	public int getIsAlipay() {
		return isAlipay;
	}
	public void setIsAlipay(int isAlipay) {
		this.isAlipay = isAlipay;
	}
	public String getAlipayAccount() {
		return alipayAccount;
	}
	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}
}
