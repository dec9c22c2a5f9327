/*
 * Pairs a sessionid String with an int shareID, the same type as shareID in ShareDetail and
 * ShareDetailResult, and shareID reads 0 until it is set.
 */
package com.android.bengbeng.net.data;

public class ShareGameParam {
	private String sessionid;
	private int shareID;

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public int getShareID() {
		return shareID;
	}

	public void setShareID(int shareID) {
		this.shareID = shareID;
	}

}
