/*
 * Request holder with eight fields: cancel starts false and the others start at null or 0. Three
 * accessor pairs use names that differ from their fields, so check the pairing before renaming
 * either side.
 */
package com.android.bengbeng.net.data;

public class BeginAutoParam {
	private String sessionid;
	private int userID;
	private int tbMaxG;
	private int tbMinG;
	private String moshi;
	private int tbID;
	private boolean cancel = false;
	private int setNO;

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

	/**
	 * getDoudoumax and setDoudoumax read and write tbMaxG; getDoudoumin and setDoudoumin below do
	 * the same for tbMinG.
	 */
	public int getDoudoumax() {
		return tbMaxG;
	}

	public void setDoudoumax(int doudoumax) {
		this.tbMaxG = doudoumax;
	}

	public int getDoudoumin() {
		return tbMinG;
	}

	public void setDoudoumin(int doudoumin) {
		this.tbMinG = doudoumin;
	}

	public String getMoshi() {
		return moshi;
	}

	public void setMoshi(String moshi) {
		this.moshi = moshi;
	}

	/**
	 * getMoshiid and setMoshiid map onto the field tbID.
	 */
	public int getMoshiid() {
		return tbID;
	}

	public void setMoshiid(int moshiid) {
		this.tbID = moshiid;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public int getSetNO() {
		return setNO;
	}

	public void setSetNO(int setNO) {
		this.setNO = setNO;
	}

}
