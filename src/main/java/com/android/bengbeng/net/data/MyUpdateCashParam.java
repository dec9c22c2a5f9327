/*
 * Mutable holder for four Strings (sessionid, alipayUserName, alipayAccount, tbCode), each read
 * and written through a plain getter and setter pair with no checks, so every field stays null
 * until its setter runs.
 */
package com.android.bengbeng.net.data;

public class MyUpdateCashParam {

	private String sessionid;
	private String alipayUserName;
	private String alipayAccount;
	private String tbCode;

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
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

	public String getTbCode() {
		return tbCode;
	}

	public void setTbCode(String tbCode) {
		this.tbCode = tbCode;
	}

}
