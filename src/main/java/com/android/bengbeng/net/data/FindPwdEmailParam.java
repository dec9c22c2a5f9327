/*
 * Request holder with one string, tbUserMail, and its getter and setter.
 */
package com.android.bengbeng.net.data;

public class FindPwdEmailParam {
	private String tbUserMail;

	public String getTbUserMail() {
		return tbUserMail;
	}

	public void setTbUserMail(String tbUserMail) {
		this.tbUserMail = tbUserMail;
	}

}
