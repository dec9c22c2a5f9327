/*
 * Unlike the result types here, this holder does not extend BaseResult; it keeps its own int error
 * beside three Strings: sessionid, tbUserCell and tbCode.
 */
package com.android.bengbeng.net.data;

public class PhoneBind {

	/**
	 * Stays 0 until setError is called, and nothing else in the class reads it.
	 */
	private int error;
	private String tbUserCell;
	private String tbCode;
	private String sessionid;

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getTbUserCell() {
		return tbUserCell;
	}

	public void setTbUserCell(String tbUserCell) {
		this.tbUserCell = tbUserCell;
	}

	public String getTbCode() {
		return tbCode;
	}

	public void setTbCode(String tbCode) {
		this.tbCode = tbCode;
	}

}
