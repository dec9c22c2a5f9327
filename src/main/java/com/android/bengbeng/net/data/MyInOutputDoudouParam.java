/*
 * Holds the request values for one operation: a session string, int userID, doType and logG, the
 * strings tbCode and tbCell, and userAns. Accessors only copy values in and out, with no checks.
 */
package com.android.bengbeng.net.data;

public class MyInOutputDoudouParam {

	private String sessionid;
	private int userID;
	private int doType;
	/**
	 * logG is an int here, while LiuLiangRecomd and MyIncomeExpense keep logG as a String.
	 */
	private int logG;
	private String tbCode;
	private String tbCell;
	private String userAns;

	/**
	 * userAns has a setter but no getter in this class, so its value can be set but not read back
	 * through an accessor here.
	 */
	public void setUserAns(String userAns) {
		this.userAns = userAns;
	}
	
	
	public String getTbCode() {
		return tbCode;
	}
	public void setTbCode(String tbCode) {
		this.tbCode = tbCode;
	}
	public String getTbCell() {
		return tbCell;
	}
	public void setTbCell(String tbCell) {
		this.tbCell = tbCell;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public int getDoType() {
		return doType;
	}
	public void setDoType(int doType) {
		this.doType = doType;
	}
	public int getLogG() {
		return logG;
	}
	public void setLogG(int logG) {
		this.logG = logG;
	}
	
	
}
