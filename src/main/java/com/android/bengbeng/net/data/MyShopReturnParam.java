/*
 * Request values with a session string, an int userID and an int fanliID, each copied through
 * plain accessors.
 */
package com.android.bengbeng.net.data;

public class MyShopReturnParam {

	private String sessionid;
	private int userID;
	private int fanliID;
	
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
	public int getFanliID() {
		return fanliID;
	}
	public void setFanliID(int fanliID) {
		this.fanliID = fanliID;
	}
	
}
