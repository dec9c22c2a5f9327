/*
 * One income or expense log line: an int logID and three strings, logDes, logTime and logG, with a
 * toString that shows all four.
 */
package com.android.bengbeng.net.data;

public class MyIncomeExpense {

	private int logID;
	private String logDes;
	private String logTime;
	private String logG;
	
	public int getLogID() {
		return logID;
	}
	public void setLogID(int logID) {
		this.logID = logID;
	}
	public String getLogDes() {
		return logDes;
	}
	public void setLogDes(String logDes) {
		this.logDes = logDes;
	}
	public String getLogTime() {
		return logTime;
	}
	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}
	public String getLogG() {
		return logG;
	}
	public void setLogG(String logG) {
		this.logG = logG;
	}
	/**
	 * Prints every field in declaration order, and a null string prints as null, e.g. logDes=null.
	 */
	@Override
	public String toString() {
		return "MyIncomeExpense [logID=" + logID + ", logDes=" + logDes
				+ ", logTime=" + logTime + ", logG=" + logG + "]";
	}
	
}
