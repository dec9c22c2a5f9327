/*
 * Request holder with two strings, tbVipNO and tbVipPwd, stored exactly as passed to their
 * setters.
 */
package com.android.bengbeng.net.data;

public class GetOpenVipParam {

	private String tbVipNO;
	private String tbVipPwd;

	public String getTbVipNO() {
		return tbVipNO;
	}

	public void setTbVipNO(String tbVipNO) {
		this.tbVipNO = tbVipNO;
	}

	public String getTbVipPwd() {
		return tbVipPwd;
	}

	public void setTbVipPwd(String tbVipPwd) {
		this.tbVipPwd = tbVipPwd;
	}

}
