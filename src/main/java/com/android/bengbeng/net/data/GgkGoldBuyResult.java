/*
 * Result extending BaseResult with ggkID and userG, both Strings, whereas the bank result classes
 * hold userG as an int.
 */
package com.android.bengbeng.net.data;

public class GgkGoldBuyResult extends BaseResult {
	private String ggkID;
	private String userG;

	public String getGgkID() {
		return ggkID;
	}

	public void setGgkID(String ggkID) {
		this.ggkID = ggkID;
	}

	public String getUserG() {
		return userG;
	}

	public void setUserG(String userG) {
		this.userG = userG;
	}

}
