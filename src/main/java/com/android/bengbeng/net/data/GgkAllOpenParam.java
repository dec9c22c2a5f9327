/*
 * Request holder with two strings, ggkID and sessionid, stored and returned unchanged.
 */
package com.android.bengbeng.net.data;

public class GgkAllOpenParam {
	private String ggkID;
	private String sessionid;

	public String getGgkID() {
		return ggkID;
	}

	public void setGgkID(String ggkID) {
		this.ggkID = ggkID;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

}
