/*
 * Groups tbNum, sessionid and a long gameNO into one mutable object whose accessors pass values
 * through unchecked.
 */
package com.android.bengbeng.net.data;

public class TouZhuParam {
	private String tbNum;// 投注号码
	private String sessionid;
	/**
	 * A long, so a gameNO beyond the int range is kept whole.
	 */
	private long gameNO;

	public long getGameNO() {
		return gameNO;
	}

	public void setGameNO(long gameNO) {
		this.gameNO = gameNO;
	}

	public String getTbNum() {
		return tbNum;
	}

	public void setTbNum(String tbNum) {
		this.tbNum = tbNum;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

}
