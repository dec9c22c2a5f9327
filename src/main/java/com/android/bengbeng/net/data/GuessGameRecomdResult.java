/*
 * Extends BaseResult with a list of GuessGame entries, the paging ints pager and isMore, and four
 * strings: shenglv, todayyk, yesterday_yk and yesterday_shenglv. The list is kept by reference,
 * and the strings are stored as given without parsing.
 */
package com.android.bengbeng.net.data;

import com.android.bengbeng.data.result.BaseResult;

import java.util.List;

public class GuessGameRecomdResult extends BaseResult{
	
	private List<GuessGame> list;
	private int pager;
	/**
	 * isMore is an int rather than a boolean and stays 0 until set.
	 */
	private int isMore;
	private String shenglv;
	private String todayyk;
	private String yesterday_yk;
	private String yesterday_shenglv;

	public List<GuessGame> getList() {
		return list;
	}

	public void setList(List<GuessGame> list) {
		this.list = list;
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

	/**
	 * The parameter is named pageNum, but it writes isMore, not pager.
	 */
	public void setIsMore(int pageNum) {
		this.isMore = pageNum;
	}

	public String getShenglv() {
		return shenglv;
	}

	public void setShenglv(String shenglv) {
		this.shenglv = shenglv;
	}

	public String getTodayyk() {
		return todayyk;
	}

	public void setTodayyk(String todayyk) {
		this.todayyk = todayyk;
	}

	public String getYesterday_yk() {
		return yesterday_yk;
	}

	public void setYesterday_yk(String yesterday_yk) {
		this.yesterday_yk = yesterday_yk;
	}
	
	public String getYesterday_shenglv() {
		return yesterday_shenglv;
	}

	public void setYesterday_shenglv(String yesterday_shenglv) {
		this.yesterday_shenglv = yesterday_shenglv;
	}
	
}
