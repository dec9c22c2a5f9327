/*
 * Plain record of one entry with bankName, bankType, the cDate string and two int amounts, logG
 * and userG. It carries the same fields as BankInfo except logType and doType.
 */
package com.android.bengbeng.net.data;

public class BankShouYi {
	private int logG;
	private String bankName;
	private String cDate;
	private String bankType;
	private int userG;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public int getUserG() {
		return userG;
	}

	public void setUserG(int userG) {
		this.userG = userG;
	}

	public String getcDate() {
		return cDate;
	}

	public void setcDate(String cDate) {
		this.cDate = cDate;
	}

	public int getLogG() {
		return logG;
	}

	public void setLogG(int logG) {
		this.logG = logG;
	}

}
