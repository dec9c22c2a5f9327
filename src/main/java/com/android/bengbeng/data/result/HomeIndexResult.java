/*
 * Extends BaseResult with a greeting and nickname, and six typed lists for top and other banners,
 * icons, notices, games and gold exchange entries. It also holds a newPop int with its image
 * string. Every accessor just stores or returns its field, so callers handle null lists and the 0
 * default of newPop themselves.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.HomeGameList;
import com.android.bengbeng.data.list.HomeGoldExchange;
import com.android.bengbeng.data.list.HomeIconList;
import com.android.bengbeng.data.list.HomeNoticeList;
import com.android.bengbeng.data.list.HomeOtherBanner;
import com.android.bengbeng.data.list.HomeTopBanner;

import java.util.List;

/**
 *	首页
 */
public class HomeIndexResult extends BaseResult{
	
	private String greet;
	private String userNick;
	private List<HomeTopBanner> topBanner;
	private List<HomeIconList> iconList;
	/**
	 * noticeList and gameList use the same element types as GameIndexResult, so changing
	 * HomeNoticeList or HomeGameList affects both results.
	 */
	private List<HomeNoticeList> noticeList;
	private List<HomeOtherBanner> otherBanner;
	private List<HomeGameList> gameList;
	private List<HomeGoldExchange> goldExchange;
	/**
	 * newPop is an int paired with newPop_img, but neither setter checks the other. An image can
	 * therefore be present while newPop is 0.
	 */
	private int newPop;
	/**
	 * The underscore is part of the property name, and getNewPop_img and setNewPop_img keep it.
	 * Any name-based mapping must use newPop_img exactly.
	 */
	private String newPop_img;
	public String getGreet() {
		return greet;
	}
	public void setGreet(String greet) {
		this.greet = greet;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public List<HomeTopBanner> getTopBanner() {
		return topBanner;
	}
	public void setTopBanner(List<HomeTopBanner> topBanner) {
		this.topBanner = topBanner;
	}
	public List<HomeIconList> getIconList() {
		return iconList;
	}
	public void setIconList(List<HomeIconList> iconList) {
		this.iconList = iconList;
	}
	public List<HomeNoticeList> getNoticeList() {
		return noticeList;
	}
	public void setNoticeList(List<HomeNoticeList> noticeList) {
		this.noticeList = noticeList;
	}
	public List<HomeOtherBanner> getOtherBanner() {
		return otherBanner;
	}
	public void setOtherBanner(List<HomeOtherBanner> otherBanner) {
		this.otherBanner = otherBanner;
	}
	public List<HomeGameList> getGameList() {
		return gameList;
	}
	public void setGameList(List<HomeGameList> gameList) {
		this.gameList = gameList;
	}
	public List<HomeGoldExchange> getGoldExchange() {
		return goldExchange;
	}
	public void setGoldExchange(List<HomeGoldExchange> goldExchange) {
		this.goldExchange = goldExchange;
	}
	public int getNewPop() {
		return newPop;
	}
	public void setNewPop(int newPop) {
		this.newPop = newPop;
	}
	public String getNewPop_img() {
		return newPop_img;
	}
	public void setNewPop_img(String newPop_img) {
		this.newPop_img = newPop_img;
	}
}
