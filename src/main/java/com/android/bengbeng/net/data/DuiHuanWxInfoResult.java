/*
 * Result extending BaseResult with two strings. isWx is held as a String, not a boolean, so
 * callers compare it as text.
 */
package com.android.bengbeng.net.data;

public class DuiHuanWxInfoResult extends BaseResult {
	private String isWx;
	private String wxNick;

	public String getIsWx() {
		return isWx;
	}

	public void setIsWx(String isWx) {
		this.isWx = isWx;
	}

	public String getWxNick() {
		return wxNick;
	}

	public void setWxNick(String wxNick) {
		this.wxNick = wxNick;
	}

}
