/*
 * Plain record of one bank entry: four name and type strings, the cDate string and two int
 * amounts, userG and logG, all passed through unchanged.
 */
package com.android.bengbeng.net.data;

public class BankInfo {
	private String bankName;
	private String bankType;
	private String logType;
	private String doType;
	private int userG;
	private String cDate;
	private int logG;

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

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public String getDoType() {
		return doType;
	}

	public void setDoType(String doType) {
		this.doType = doType;
	}

	public int getUserG() {
		return userG;
	}

	public void setUserG(int userG) {
		this.userG = userG;
	}

	/**
	 * The accessor names keep the lowercase c of cDate (getcDate, setcDate), so the usual
	 * capitalised form getCDate does not exist on this class.
	 */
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
