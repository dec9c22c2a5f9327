/*
 * Carries the login response on top of BaseResult: identity and session values, int counters, a
 * boolean flag and a cps_list string. Fields are declared in several groups down the class, each
 * with plain accessors and no validation. When unset, the ints default to 0, the boolean to false
 * and the strings to null.
 */
package com.android.bengbeng.net.data;

public class LoginResult extends BaseResult {

	/**
	 * userID is an int here, the same type as the userID field in the param classes of this
	 * package.
	 */
	private int userID;
	private String sessionid;
	private String userA;
	private String userG;
	private int rmb;
	private int net;
	private String username;
	private int checkin;
	private String cps_list;
	
	public int getRmb() {
		return rmb;
	}

	public void setRmb(int rmb) {
		this.rmb = rmb;
	}

	public int getNet() {
		return net;
	}

	public void setNet(int net) {
		this.net = net;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getUserA() {
		return userA;
	}

	public void setUserA(String userA) {
		this.userA = userA;
	}

	public String getUserG() {
		return userG;
	}

	public void setUserG(String userG) {
		this.userG = userG;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getCheckin() {
		return checkin;
	}

	public void setCheckin(int checkin) {
		this.checkin = checkin;
	}

	public String getCps_list() {
		return cps_list;
	}

	public void setCps_list(String cps_list) {
		this.cps_list = cps_list;
	}
	private boolean open_cash;

	/**
	 * For a boolean field the getter takes the is prefix, so the bean property derived from
	 * isOpen_cash/setOpen_cash is open_cash.
	 */
	public boolean isOpen_cash() {
		return open_cash;
	}

	public void setOpen_cash(boolean open_cash) {
		this.open_cash = open_cash;
	}
	
	/**
	 * The field pd is reached only through getPass and setPass, so the bean property name is pass
	 * while the field itself is named pd.
	 */
	private String pd;

	public String getPass() {
		return pd;
	}

	public void setPass(String pass) {
		this.pd = pass;
	}
	
	private int hongbao;

	public int getHongbao() {
		return hongbao;
	}

	public void setHongbao(int hongbao) {
		this.hongbao = hongbao;
	}
}
