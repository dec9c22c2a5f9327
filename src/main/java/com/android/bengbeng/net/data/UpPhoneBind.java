/*
 * Like PhoneBind, this holder does not extend BaseResult; it keeps an int error, a sessionid, and
 * both tbUserCell/tbCode and tbUserOldCell/tbOldCode, all through plain accessors.
 */
package com.android.bengbeng.net.data;

public class UpPhoneBind {

	private int error;
	private String tbUserCell;
	/**
	 * The old and new values are independent fields, and nothing here requires them to differ or
	 * both to be set.
	 */
	private String tbUserOldCell;
	private String tbCode;
	private String tbOldCode;
	private String sessionid;
	
	/**
	 * Returns 0 unless setError was called.
	 */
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
	public String getTbOldCode() {
		return tbOldCode;
	}
	public void setTbOldCode(String tbOldCode) {
		this.tbOldCode = tbOldCode;
	}
	public String getTbUserOldCell() {
		return tbUserOldCell;
	}
	public void setTbUserOldCell(String tbUserOldCell) {
		this.tbUserOldCell = tbUserOldCell;
	}
	public String getTbCode() {
		return tbCode;
	}
	public void setTbCode(String tbCode) {
		this.tbCode = tbCode;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	
}
