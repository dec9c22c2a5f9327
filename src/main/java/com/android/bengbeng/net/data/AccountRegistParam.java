/*
 * Mutable holder for four registration request strings. Values are filled through setters and read
 * back through getters with no checks, and null is stored as given.
 */
package com.android.bengbeng.net.data;

/**
 * 注册 请求数据
 *
 */
public class AccountRegistParam {
	
	private String tbUserMail;
	private String tbUserNick;
	private String tbUserPwd;
	private String code;
	
	public String getTbUserMail() {
		return tbUserMail;
	}
	public void setTbUserMail(String tbUserMail) {
		this.tbUserMail = tbUserMail;
	}
	public String getTbUserNick() {
		return tbUserNick;
	}
	public void setTbUserNick(String tbUserNick) {
		this.tbUserNick = tbUserNick;
	}
	public String getTbUserPwd() {
		return tbUserPwd;
	}
	public void setTbUserPwd(String tbUserPwd) {
		this.tbUserPwd = tbUserPwd;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * Builds the text by plain concatenation of all four fields in declaration order, so unset
	 * fields print as the word null.
	 */
	@Override
	public String toString() {
		return "AccountRegistParam [tbUserMail=" + tbUserMail + ", tbUserNick="
				+ tbUserNick + ", tbUserPwd=" + tbUserPwd + ", code=" + code
				+ "]";
	}
	
	

}
