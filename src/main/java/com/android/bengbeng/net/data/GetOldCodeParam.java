/*
 * Request holder with a tbUserOldCell string and an int tbUserID.
 */
package com.android.bengbeng.net.data;

public class GetOldCodeParam {
	private String tbUserOldCell;
	private int tbUserID;
	
	
	/**
	 * getTbMobile and setTbMobile map onto tbUserOldCell, the same accessor names GetCodeParam
	 * uses for tbUserCell.
	 */
	public String getTbMobile() {
		return tbUserOldCell;
	}
	public void setTbMobile(String tbMobile) {
		this.tbUserOldCell = tbMobile;
	}
	
	public int getTbUserID() {
		return tbUserID;
	}
	public void setTbUserID(int tbUserID) {
		this.tbUserID = tbUserID;
	}

}
