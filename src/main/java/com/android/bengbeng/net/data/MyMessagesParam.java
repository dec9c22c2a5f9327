/*
 * Request values with a session string, an int userID and an int smsID; it is the same as
 * MyMessageReplyParam without smsContent.
 */
package com.android.bengbeng.net.data;

public class MyMessagesParam {

	private String sessionid;
	private int userID;
	private int smsID;
	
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
	public int getSmsID() {
		return smsID;
	}
	public void setSmsID(int smsID) {
		this.smsID = smsID;
	}
	
}
