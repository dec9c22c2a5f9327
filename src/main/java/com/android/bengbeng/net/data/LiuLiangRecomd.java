/*
 * One log entry in MyLiuLiangRecomdResult's list, with an int logID, three strings and an int
 * isAdd; it has the same first four fields as MyIncomeExpense, plus isAdd.
 */
package com.android.bengbeng.net.data;

public class LiuLiangRecomd {

	private int logID;
	private String logDes;
	private String logTime;
	private String logG;
	private int isAdd;
	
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
	public int getIsAdd() {
		return isAdd;
	}
	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}
	
	
}
