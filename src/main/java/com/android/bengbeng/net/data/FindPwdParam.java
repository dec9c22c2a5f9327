/*
 * Request holder pairing tbUserCell with tbCode; both are strings, and neither is checked before
 * being stored.
 */
package com.android.bengbeng.net.data;

public class FindPwdParam {

	private String tbUserCell;
	private String tbCode;

	public String getTbUserCell() {
		return tbUserCell;
	}

	public void setTbUserCell(String tbUserCell) {
		this.tbUserCell = tbUserCell;
	}

	public String getTbCode() {
		return tbCode;
	}

	public void setTbCode(String tbCode) {
		this.tbCode = tbCode;
	}

}
