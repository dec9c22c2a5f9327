/*
 * Plain log entry with an int logID and three strings: logG, logDes and logTime. Here logG is a
 * String, unlike the int logG in BankInfo and BankShouYi.
 */
package com.android.bengbeng.net.data;

public class DuiHuanTiXianLog {
	private int logID;
	private String logG;
	private String logDes;
	private String logTime;

	public int getLogID() {
		return logID;
	}

	public void setLogID(int logID) {
		this.logID = logID;
	}

	public String getLogG() {
		return logG;
	}

	public void setLogG(String logG) {
		this.logG = logG;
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

}
