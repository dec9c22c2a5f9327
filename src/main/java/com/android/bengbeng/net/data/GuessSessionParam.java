/*
 * Pairs a long gameNO with a session id string, both set and read through plain accessors with no
 * checks.
 */
package com.android.bengbeng.net.data;

public class GuessSessionParam {

	
	private long gameNO;
	private String sessionid;

	public long getGameNO(){
		return gameNO;
	}
	
	public void setGameNO(long gameNO){
		this.gameNO = gameNO;
	}
	
	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	
}
