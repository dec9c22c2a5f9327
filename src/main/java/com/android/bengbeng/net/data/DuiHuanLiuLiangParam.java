/*
 * Request holder with three strings (sessionid, pid and userCell) and two ints (netType and
 * netNum). Setters store values without range or format checks, so an unset netType or netNum
 * reads as 0.
 */
package com.android.bengbeng.net.data;

public class DuiHuanLiuLiangParam {
	private String sessionid;
	private String pid;
	private int netType;
	private int netNum;
	private String userCell;

	public int getNetNum() {
		return netNum;
	}

	public void setNetNum(int netNum) {
		this.netNum = netNum;
	}

	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getUserCell() {
		return userCell;
	}

	public void setUserCell(String userCell) {
		this.userCell = userCell;
	}

}
