/*
 * Groups a userJ string, three lists (banners, floor icons, exchange items) and three single
 * section objects. Each field is written only by its setter and read back unchanged by its getter,
 * with no validation, copying or defaulting. Any field the caller never sets stays null.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.ExchangeList;
import com.android.bengbeng.data.list.FictitiousData;
import com.android.bengbeng.data.list.LifeData;
import com.android.bengbeng.data.list.MallBanner;
import com.android.bengbeng.data.list.MallIconList;
import com.android.bengbeng.data.list.ShumaData;

import java.util.List;

/**
 * 商城主页面
 */
public class MallCenterResult extends BaseResult{
    /**
     * userJ is held as a String here, while MineTxIndexResult keeps a field of the same name as an
     * int.
     */
    private String userJ;
    //商城轮播图
    private List<MallBanner> topBanner;
    //商城楼层icon
    private List<MallIconList> iconList;
    //商城兑换列表
    private List<ExchangeList> exchangeList;
    //数码产品
    private ShumaData shumaList;
    //生活用品
    private LifeData lifeList;
    //虚拟充值
    private FictitiousData fictitious;


    public String getUserJ() {
        return userJ;
    }

    public void setUserJ(String userJ) {
        this.userJ = userJ;
    }

    public List<MallBanner> getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(List<MallBanner> topBanner) {
        this.topBanner = topBanner;
    }

    public List<MallIconList> getIconList() {
        return iconList;
    }

    public void setIconList(List<MallIconList> iconList) {
        this.iconList = iconList;
    }

    public List<ExchangeList> getExchangeList() {
        return exchangeList;
    }

    public void setExchangeList(List<ExchangeList> exchangeList) {
        this.exchangeList = exchangeList;
    }

    /**
     * Despite its name, shumaList is one ShumaData object rather than a List, unlike the three
     * list fields above it.
     */
    public ShumaData getShumaList() {
        return shumaList;
    }

    public void setShumaList(ShumaData shumaList) {
        this.shumaList = shumaList;
    }

    public LifeData getLifeList() {
        return lifeList;
    }

    public void setLifeList(LifeData lifeList) {
        this.lifeList = lifeList;
    }

    public FictitiousData getFictitious() {
        return fictitious;
    }

    public void setFictitious(FictitiousData fictitious) {
        this.fictitious = fictitious;
    }
}
