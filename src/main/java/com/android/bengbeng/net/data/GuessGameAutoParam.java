/*
 * Bundles a session id, a cancel flag, the strings tbMinG, tbMaxG and setNO, and the longs tbID,
 * tbWin and tbLoss, all changed only through accessors.
 */
package com.android.bengbeng.net.data;

public class GuessGameAutoParam {

	private String sessionid;
	/**
	 * Read through getCancel rather than isCancel; the flag starts false.
	 */
	private boolean cancel;
	/**
	 * tbMinG and tbMaxG are plain strings, so nothing here parses them or checks that the minimum
	 * stays below the maximum.
	 */
	private String tbMinG;
	private String tbMaxG;
	private String setNO;
	/**
	 * The long fields tbID, tbWin and tbLoss stay 0 until set.
	 */
	private long tbID;
	private long tbWin;
	private long tbLoss;

	public long getTbWin() {
		return tbWin;
	}

	public void setTbWin(long tbWin) {
		this.tbWin = tbWin;
	}

	public long getTbLoss() {
		return tbLoss;
	}

	public void setTbLoss(long tbLoss) {
		this.tbLoss = tbLoss;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public boolean getCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public String getTbMinG() {
		return tbMinG;
	}
	
	public void setTbMinG(String tbMinG){
		this.tbMinG = tbMinG;
	}
	
	public String getTbMaxG(){
		return tbMaxG;
	}

	public void setTbMaxG(String tbMaxG){
		this.tbMaxG = tbMaxG;
	}
	
	public String getSetNO(){
		return setNO;
	}
	
	public void setSetNO(String setNO){
		this.setNO = setNO;
	}
	
	public long getTbID(){
		return tbID;
	}
	
	public void setTbID(long tbID){
		this.tbID = tbID;
	}
	
}
