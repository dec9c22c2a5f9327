/*
 * Gathers seven login inputs, all Strings with plain accessors and no checks, so any value that is
 * never set stays null.
 */
package com.android.bengbeng.net.data;

public class LoginParam {

	private String tbUserAccount;
	private String tbUserPwd;
	private String device;
	/**
	 * isEmulator and auto are Strings rather than booleans, so their text is whatever the caller
	 * sets, and nothing in this class restricts it.
	 */
	private String isEmulator;
	private String auto;
	private String version;
	private String tbUserRecom;

	public String getTbUserRecom() {
		return tbUserRecom;
	}

	public void setTbUserRecom(String tbUserRecom) {
		this.tbUserRecom = tbUserRecom;
	}

	public String getTbUserAccount() {
		return tbUserAccount;
	}

	public void setTbUserAccount(String tbUserAccount) {
		this.tbUserAccount = tbUserAccount;
	}

	public String getTbUserPwd() {
		return tbUserPwd;
	}

	public void setTbUserPwd(String tbUserPwd) {
		this.tbUserPwd = tbUserPwd;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getIsEmulator() {
		return isEmulator;
	}

	public void setIsEmulator(String isEmulator) {
		this.isEmulator = isEmulator;
	}

	public String getAuto() {
		return auto;
	}

	public void setAuto(String auto) {
		this.auto = auto;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
