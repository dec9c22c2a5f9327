/*
 * Extends BaseResult with paging ints, rank and reward strings for today and yesterday, and two
 * ranking lists of the same PaiMingList type. It also holds a rule text, a DoukaGift list and
 * further amount strings. Every accessor only stores or returns its field; nothing is computed
 * here.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.DoukaGift;
import com.android.bengbeng.data.list.PaiMingList;

import java.util.List;

public class DailyKingResult extends BaseResult {

	private int isMore;
	private int pager;
	/**
	 * Ranks are kept as strings, not ints. Comparing them numerically needs parsing first, and a
	 * missing value reads as null rather than 0.
	 */
	private String todayPaiming;//今日最近的你的排名
	private String yesterdayPaiming;//昨日最近的你的排名
	private String todayWin;//今日最近的你的奖励
	private String yesterdayGift;//昨日最近的你的奖励
	/**那一圈，你第几次登上日赚王每*/
	private int mingci;
	private String lastPlace;
	private String needG;//登上日赚TOP10,你还差
	/**
	 * todayList and yesterdayList share the PaiMingList type, so one renderer can take either.
	 * Both are stored as given references and are null until set.
	 */
	private List<PaiMingList> todayList;
	private List<PaiMingList> yesterdayList;
	private String rule;
	private List<DoukaGift> doukaGift;
	/**
	 * canGetG, like needG, is a String, so any formatting in the supplied amount is kept exactly
	 * as received.
	 */
	private String canGetG;
	public int getIsMore() {
		return isMore;
	}
	public String getCanGetG() {
		return canGetG;
	}
	public void setCanGetG(String canGetG) {
		this.canGetG = canGetG;
	}
	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}
	public int getPager() {
		return pager;
	}
	public void setPager(int pager) {
		this.pager = pager;
	}
	public String getTodayPaiming() {
		return todayPaiming;
	}
	public void setTodayPaiming(String todayPaiming) {
		this.todayPaiming = todayPaiming;
	}
	public String getYesterdayPaiming() {
		return yesterdayPaiming;
	}
	public void setYesterdayPaiming(String yesterdayPaiming) {
		this.yesterdayPaiming = yesterdayPaiming;
	}
	public String getTodayWin() {
		return todayWin;
	}
	public void setTodayWin(String todayWin) {
		this.todayWin = todayWin;
	}
	public String getYesterdayGift() {
		return yesterdayGift;
	}
	public void setYesterdayGift(String yesterdayGift) {
		this.yesterdayGift = yesterdayGift;
	}
	public int getMingci() {
		return mingci;
	}
	public void setMingci(int mingci) {
		this.mingci = mingci;
	}
	public String getLastPlace() {
		return lastPlace;
	}
	public void setLastPlace(String lastPlace) {
		this.lastPlace = lastPlace;
	}
	public String getNeedG() {
		return needG;
	}
	public void setNeedG(String needG) {
		this.needG = needG;
	}
	public List<PaiMingList> getTodayList() {
		return todayList;
	}
	public void setTodayList(List<PaiMingList> todayList) {
		this.todayList = todayList;
	}
	public List<PaiMingList> getYesterdayList() {
		return yesterdayList;
	}
	public void setYesterdayList(List<PaiMingList> yesterdayList) {
		this.yesterdayList = yesterdayList;
	}
	public String getRule() {
		return rule;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public List<DoukaGift> getDoukaGift() {
		return doukaGift;
	}
	public void setDoukaGift(List<DoukaGift> doukaGift) {
		this.doukaGift = doukaGift;
	}
	
}
