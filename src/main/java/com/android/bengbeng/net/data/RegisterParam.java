/*
 * Mutable holder for six Strings, four of which (tbUserRecom, tbImei, tbUserPwd, tbRePwd) match
 * RegisterMobileParam; this class has tbUserMail and tbUserNick where that class has tbUserCell,
 * tbCode, tbReg and version.
 */
package com.android.bengbeng.net.data;

public class RegisterParam {

	private String tbUserRecom;
	
	private String tbImei;
	private String tbUserMail;
	private String tbUserNick;
	/**
	 * As in RegisterMobileParam, the two password strings sit side by side with no comparison
	 * here.
	 */
	private String tbUserPwd;
	private String tbRePwd;

	public String getTbUserRecom() {
		return tbUserRecom;
	}

	public void setTbUserRecom(String tbUserRecom) {
		this.tbUserRecom = tbUserRecom;
	}

	public String getTbImei() {
		return tbImei;
	}

	public void setTbImei(String tbImei) {
		this.tbImei = tbImei;
	}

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

	public String getTbRePwd() {
		return tbRePwd;
	}

	public void setTbRePwd(String tbRePwd) {
		this.tbRePwd = tbRePwd;
	}

}
