/*
 * Carries two strings, userG and userNet, on top of BaseResult.
 */
package com.android.bengbeng.net.data;

public class MyNetInfoResult extends BaseResult {

	private String userG;
	private String userNet;
	public String getUserG() {
		return userG;
	}
	public void setUserG(String userG) {
		this.userG = userG;
	}
	public String getUserNet() {
		return userNet;
	}
	public void setUserNet(String userNet) {
		this.userNet = userNet;
	}
	
	
}
