/*
 * Mutable holder for one int, tbReg, and seven Strings (tbImei, tbUserRecom, tbUserCell,
 * tbUserPwd, tbRePwd, tbCode, version), each reached through a plain getter and setter with no
 * validation.
 */
package com.android.bengbeng.net.data;

public class RegisterMobileParam {
	// 注册类型
	private int tbReg;
	// imei
	private String tbImei;
	/**
	 * tbUserRecom and tbImei also appear in RegisterParam; each class stores its own fields, and
	 * nothing links the two.
	 */
	private String tbUserRecom;
	private String tbUserCell;
	
	/**
	 * tbUserPwd and tbRePwd are stored independently, and this class never compares them, so any
	 * match has to be checked outside this object.
	 */
	private String tbUserPwd;
	private String tbRePwd;
	private String tbCode;
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns 0, the int default, when setTbReg was never called.
	 */
	public int getTbReg() {
		return tbReg;
	}

	public void setTbReg(int tbReg) {
		this.tbReg = tbReg;
	}

	public String getTbImei() {
		return tbImei;
	}

	public void setTbImei(String tbImei) {
		this.tbImei = tbImei;
	}

	public String getTbUserRecom() {
		return tbUserRecom;
	}

	public void setTbUserRecom(String tbUserRecom) {
		this.tbUserRecom = tbUserRecom;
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

	public String getTbCode() {
		return tbCode;
	}

	public void setTbCode(String tbCode) {
		this.tbCode = tbCode;
	}

	public String getTbUserCell() {
		return tbUserCell;
	}

	public void setTbUserCell(String tbUserCell) {
		this.tbUserCell = tbUserCell;
	}
	
}
