/*
 * Groups sessionid, an int tbID, tbNum and tbModelName into one mutable object with plain
 * accessors. None of them checks its input, so unset strings read as null and tbID reads as 0.
 */
package com.android.bengbeng.net.data;

public class UpdateModelParam {
	private String sessionid;
	private int tbID;
	private String tbNum;// 投注号码
	private String tbModelName;// 模式投注窗口名称

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public int getTbID() {
		return tbID;
	}

	public void setTbID(int tbID) {
		this.tbID = tbID;
	}

	public String getTbNum() {
		return tbNum;
	}

	public void setTbNum(String tbNum) {
		this.tbNum = tbNum;
	}

	public String getTbModelName() {
		return tbModelName;
	}

	public void setTbModelName(String tbModelName) {
		this.tbModelName = tbModelName;
	}

}
