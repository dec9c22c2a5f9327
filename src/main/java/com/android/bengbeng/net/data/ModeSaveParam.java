/*
 * Holds five request values: a session string, an int user ID and three model values. Accessor
 * names differ from the field names: getName/setName use tbModelName, getValue/setValue use tbNum,
 * and getMid/setMid use tbID.
 */
package com.android.bengbeng.net.data;

public class ModeSaveParam {

	private String sessionid;
	private int userID;
	private String tbModelName;
	private String tbNum;
	private int tbID;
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
	public String getName() {
		return tbModelName;
	}
	public void setName(String name) {
		this.tbModelName = name;
	}
	public String getValue() {
		return tbNum;
	}
	public void setValue(String value) {
		this.tbNum = value;
	}
	public int getMid() {
		return tbID;
	}
	public void setMid(int mid) {
		this.tbID = mid;
	}
	
}
