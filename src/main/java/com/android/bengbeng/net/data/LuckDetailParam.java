/*
 * Carries an int userID, an int game number, a session id and tbNum, which is explicitly null
 * until set.
 */
package com.android.bengbeng.net.data;

public class LuckDetailParam {

	
	private int userID;
	private int gameNO;
	private String sessionid;
	private String tbNum = null;

	/**
	 * getLuckID and setLuckID read and write gameNO; no accessor uses the name gameNO.
	 */
	public int getLuckID(){
		return gameNO;
	}
	
	public void setLuckID(int gameNO){
		this.gameNO = gameNO;
	}
	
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
	
	public String getTbNum(){
		return tbNum;
	}
	
	public void setTbNum(String tbNum){
		this.tbNum = tbNum;
	}
	
}
