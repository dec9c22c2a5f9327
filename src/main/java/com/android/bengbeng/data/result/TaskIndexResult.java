/*
 * Holds pager and isMore for paging plus four lists for banners, tabs, notices and games. The
 * class only stores what its setters receive and returns it unchanged.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.BannerList;
import com.android.bengbeng.data.list.TaskGameList;
import com.android.bengbeng.data.list.TaskNoticeList;
import com.android.bengbeng.data.list.TaskTabList;

import java.util.List;

public class TaskIndexResult extends BaseResult{
    /**
     * Both paging ints default to 0 when their setters are never called.
     */
    private int pager;
    private int isMore;
    /**
     * Each of the four lists is null until its setter runs, so check before iterating; the setter
     * keeps the caller's list itself, not a copy.
     */
    private List<BannerList> bannerList;
    private List<TaskTabList> tabList;
    private List<TaskNoticeList> noticeList;
    private List<TaskGameList> gameList;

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

    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerList> bannerList) {
        this.bannerList = bannerList;
    }

    public List<TaskTabList> getTabList() {
        return tabList;
    }

    public void setTabList(List<TaskTabList> tabList) {
        this.tabList = tabList;
    }

    public List<TaskNoticeList> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<TaskNoticeList> noticeList) {
        this.noticeList = noticeList;
    }

    public List<TaskGameList> getGameList() {
        return gameList;
    }

    public void setGameList(List<TaskGameList> gameList) {
        this.gameList = gameList;
    }
}
