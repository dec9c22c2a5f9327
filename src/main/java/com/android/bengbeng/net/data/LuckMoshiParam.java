/*
 * Holds a session id and four int ids, userID, modelid, winid and lossid, all 0 until set.
 */
package com.android.bengbeng.net.data;

public class LuckMoshiParam {

	private String sessionid;
	private int userID;
	private int modelid;
	private int winid;
	private int lossid;

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	
	public int getUserID(){
		return userID;
	}
	
	public void setUserID(int userID){
		this.userID = userID;
	}
	
	/**
	 * Moid maps to modelid and Loseid maps to lossid; the other accessors match their field names.
	 */
	public int getMoid(){
		return modelid;
	}
	
	public void setMoid(int modelid){
		this.modelid = modelid;
	}
	
	public int getWinid(){
		return winid;
	}
	
	public void setWinid(int winid){
		this.winid = winid;
	}
	
	public int getLoseid(){
		return lossid;
	}
	
	public void setLoseid(int lossid){
		this.lossid = lossid;
	}
	
}
