/*
 * Request holder with a tbUserCell string and an int tbUserID.
 */
package com.android.bengbeng.net.data;

public class GetCodeParam {
	private String tbUserCell;
	private int tbUserID;
	
	
	/**
	 * getTbMobile and setTbMobile read and write the tbUserCell field.
	 */
	public String getTbMobile() {
		return tbUserCell;
	}
	public void setTbMobile(String tbMobile) {
		this.tbUserCell = tbMobile;
	}
	
	public int getTbUserID() {
		return tbUserID;
	}
	public void setTbUserID(int tbUserID) {
		this.tbUserID = tbUserID;
	}

}
