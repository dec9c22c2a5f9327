/*
 * Extends BaseResult with paging ints and four lists: banners, tabs, notices and games. It reuses
 * HomeNoticeList and HomeGameList, the same item types HomeIndexResult holds, so those item
 * classes are shared between the two results.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.GameBanner;
import com.android.bengbeng.data.list.GameTabList;
import com.android.bengbeng.data.list.HomeGameList;
import com.android.bengbeng.data.list.HomeNoticeList;

import java.util.List;

public class GameIndexResult extends BaseResult {

	/**
	 * isMore and pager read 0 until set, and the lists read null. Each setter keeps the caller's
	 * list reference rather than copying it, so changes the caller makes later show through the
	 * getters.
	 */
	private int isMore;
	private int pager;
	private List<GameBanner> bannerList;
	private List<GameTabList> tabList;
	private List<HomeNoticeList> noticeList;
	private List<HomeGameList> gameList;
	public int getIsMore() {
		return isMore;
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
	public List<GameBanner> getBannerList() {
		return bannerList;
	}
	public void setBannerList(List<GameBanner> bannerList) {
		this.bannerList = bannerList;
	}
	public List<GameTabList> getTabList() {
		return tabList;
	}
	public void setTabList(List<GameTabList> tabList) {
		this.tabList = tabList;
	}
	public List<HomeNoticeList> getNoticeList() {
		return noticeList;
	}
	public void setNoticeList(List<HomeNoticeList> noticeList) {
		this.noticeList = noticeList;
	}
	public List<HomeGameList> getGameList() {
		return gameList;
	}
	public void setGameList(List<HomeGameList> gameList) {
		this.gameList = gameList;
	}
}
