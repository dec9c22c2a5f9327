/*
 * Extends BaseResult with an int userID, a sessionid string, and balances split between String and
 * int fields. It also holds a checkin int, a cps_list string, an open_cash boolean and pd.
 * Accessors only store and return fields and need no call order.
 */
package com.android.bengbeng.data.result;

public class LoginResult extends BaseResult {
	
	private int userID;// 用户id
	private String sessionid;// 通信密钥
	/**
	 * userG and userA are strings here, while hongbao, bang, rmb and net are ints that read 0
	 * until set. userG is an int in JinBiResult, so moving it between the two needs a conversion.
	 */
	private String userG;// 用户邦币
	private String userA;// 用户兑换的人民币
	private String username;// 用户昵称
	
	private int checkin;// 签到状态
	
	private String cps_list; //列表信息 
	
	private int hongbao;// 红包
	private int bang;// 邦币
	private int rmb;// 人民币
	private int net;// 网络金币
	
	/**
	 * The boolean getter uses the is-prefix, isOpen_cash, so bean tools see a property named
	 * open_cash. When unset it reads false.
	 */
	private boolean open_cash;//提现 true ：关
	private String pd;
	
	
	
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

	public boolean isOpen_cash() {
		return open_cash;
	}

	public void setOpen_cash(boolean open_cash) {
		this.open_cash = open_cash;
	}

	/**
	 * The accessors are named Pass while the field is pd. Getter-based tools see a property named
	 * pass, and field-based tools see pd, so renaming either side changes which key binds here.
	 */
	public String getPass() {
		return pd;
	}

	public void setPass(String pd) {
		this.pd = pd;
	}

	public int getHongbao() {
		return hongbao;
	}

	public void setHongbao(int hongbao) {
		this.hongbao = hongbao;
	}

	public int getBang() {
		return bang;
	}

	public void setBang(int bang) {
		this.bang = bang;
	}
	
	
}
