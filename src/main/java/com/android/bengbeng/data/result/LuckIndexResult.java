/*
 * Carries a userG string, a MallBanner list and an ExchangeList list on top of BaseResult, each
 * written only by its setter and returned unchanged by its getter, with no checks.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.ExchangeList;
import com.android.bengbeng.data.list.MallBanner;

import java.util.List;

/**
 * 幸运转盘主页面
 */
public class LuckIndexResult extends BaseResult{
    /**
     * userG is kept as a String, so it stays null until setUserG is called.
     */
    private String userG;
    //幸运转盘轮播图
    private List<MallBanner> topBanner;
    //兑换列表
    private List<ExchangeList> exchangeList;

    public String getUserG() {
        return userG;
    }

    public void setUserG(String userG) {
        this.userG = userG;
    }

    public List<MallBanner> getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(List<MallBanner> topBanner) {
        this.topBanner = topBanner;
    }

    public List<ExchangeList> getExchangeList() {
        return exchangeList;
    }

    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show through getExchangeList.
     */
    public void setExchangeList(List<ExchangeList> exchangeList) {
        this.exchangeList = exchangeList;
    }
}
