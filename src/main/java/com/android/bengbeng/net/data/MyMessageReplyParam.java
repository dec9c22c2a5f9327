/*
 * Request values for a reply: a session string, an int userID, the smsContent text and the int
 * smsID it refers to, all copied through plain accessors.
 */
package com.android.bengbeng.net.data;

public class MyMessageReplyParam {

	private String sessionid;
	private int userID;
	private String smsContent;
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
	public String getSmsContent() {
		return smsContent;
	}
	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
	public int getSmsID() {
		return smsID;
	}
	public void setSmsID(int smsID) {
		this.smsID = smsID;
	}
	
}
