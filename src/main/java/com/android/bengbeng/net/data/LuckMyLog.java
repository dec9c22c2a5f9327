/*
 * Row of four strings whose accessors use other names: Lid is gameNO, Number is winNum, GainG is
 * insertG and GetG is winG.
 */
package com.android.bengbeng.net.data;

public class LuckMyLog {

	private String gameNO;
	private String winNum;
	private String insertG;
	private String winG;

	/**
	 * All four values stay strings, so nothing is parsed as a number here.
	 */
	public String getGainG() {
		return insertG;
	}

	public void setGainG(String insertG) {
		this.insertG = insertG;
	}

	public String getNumber() {
		return winNum;
	}

	public void setNumber(String winNum) {
		this.winNum = winNum;
	}

	public String getLid() {
		return gameNO;
	}

	public void setLid(String gameNO) {
		this.gameNO = gameNO;
	}

	public String getGetG() {
		return winG;
	}

	public void setGetG(String winG) {
		this.winG = winG;
	}

}
