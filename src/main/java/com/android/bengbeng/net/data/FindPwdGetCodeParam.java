/*
 * Request holder with one string, tbUserCell, which is null until setTbUserCell is called.
 */
package com.android.bengbeng.net.data;

public class FindPwdGetCodeParam {

	private String tbUserCell;

	public String getTbUserCell() {
		return tbUserCell;
	}

	public void setTbUserCell(String tbUserCell) {
		this.tbUserCell = tbUserCell;
	}

}
