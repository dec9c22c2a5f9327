/*
 * One entry of MyCashTriedResult's list, with an int chgID and four strings.
 */
package com.android.bengbeng.net.data;

public class MyCashTried {

	private int chgID;
	private String des;
	/**
	 * des and its accessors are declared before the other fields, which changes nothing; des is a
	 * separate field from chgDes.
	 */
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	private String chgDes;
	private String chgState;
	private String chgTime;
	
	public int getChgID() {
		return chgID;
	}
	public void setChgID(int chgID) {
		this.chgID = chgID;
	}
	public String getChgDes() {
		return chgDes;
	}
	public void setChgDes(String chgDes) {
		this.chgDes = chgDes;
	}
	public String getChgState() {
		return chgState;
	}
	public void setChgState(String chgState) {
		this.chgState = chgState;
	}
	public String getChgTime() {
		return chgTime;
	}
	public void setChgTime(String chgTime) {
		this.chgTime = chgTime;
	}
	
}
