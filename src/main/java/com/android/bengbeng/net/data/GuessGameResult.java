/*
 * Extends BaseResult with the ints gameNO, openDate, cDate and totalG, a long userDou, and a
 * GuessGame list with pager and isMore. Each field is private and reached only through its
 * accessor; the list is held by reference.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

import java.util.List;

public class GuessGameResult extends BaseResult {

	private int gameNO;
	/**
	 * openDate and cDate are ints here, while GuessGame keeps cDate as a string.
	 */
	private int openDate;
	private int totalG;
	private int cDate;

	public int getOpenDate() {
		return openDate;
	}

	public void setOpenDate(int openDate) {
		this.openDate = openDate;
	}
	
	private long userDou;
	public long getUserDou() {
		return userDou;
	}

	/**
	 * The setter takes an int and widens it into the long field, so values stored through it lie
	 * within int range.
	 */
	public void setUserDou(int userDou) {
		this.userDou = userDou;
	}

	private List<GuessGame> list;
	private int pager;
	private int isMore;

	public List<GuessGame> getList() {
		return list;
	}

	public void setList(List<GuessGame> list) {
		this.list = list;
	}
	
	public int getGameNO(){
		return gameNO;
	}
	
	public void setGameNO(int gameNO){
		this.gameNO = gameNO;
	}

    public int getcDate(){
		return cDate;
	}
	
	public void setcDate(int cDate){
		this.cDate = cDate;
	}
	
    public int getPager() {
		return pager;
	}

	public void setPager(int pager) {
		this.pager = pager;
	}

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}
	
    public int getTotalG() {
		return totalG;
	}

	public void setTotalG(int totalG) {
		this.totalG = totalG;
	}
}
