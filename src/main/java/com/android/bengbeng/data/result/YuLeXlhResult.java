/*
 * Holds userG and jifen strings, four lists of images and items with their own element types, the
 * rule text lines and a cell string. Each field is set and read only through its accessor pair. No
 * setter checks or copies its argument.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.XlhDaoJuList;
import com.android.bengbeng.data.list.XlhLhList;
import com.android.bengbeng.data.list.XlhSetheadImg;
import com.android.bengbeng.data.list.XlhTopBanner;

import java.util.List;

/**
 * 星乐汇主页面
 */
public class YuLeXlhResult extends BaseResult{
    //猫币数量
    private String userG;
    //金币数量
    private String jifen;
    //星乐汇轮播图
    private List<XlhTopBanner> topBanner;
    //星乐汇套装道具
    private List<XlhDaoJuList> daojuList;
    //星乐汇连环图片
    private List<XlhLhList> lhList;
    //星乐汇设置头像的图片
    private List<XlhSetheadImg> setheadImg;
    //星乐汇玩法规则
    private List<String> rule;
    /**
     * cell is a String that stays null until setCell is called, like the cell field in
     * YuLeIndexResult.
     */
    private String cell;

    /**
     * userG and jifen are Strings, so any counts held here must be parsed before arithmetic.
     */
    public String getUserG() {
        return userG;
    }

    public void setUserG(String userG) {
        this.userG = userG;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public List<XlhTopBanner> getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(List<XlhTopBanner> topBanner) {
        this.topBanner = topBanner;
    }

    public List<XlhDaoJuList> getDaojuList() {
        return daojuList;
    }

    public void setDaojuList(List<XlhDaoJuList> daojuList) {
        this.daojuList = daojuList;
    }

    public List<XlhLhList> getLhList() {
        return lhList;
    }

    public void setLhList(List<XlhLhList> lhList) {
        this.lhList = lhList;
    }

    public List<XlhSetheadImg> getSetheadImg() {
        return setheadImg;
    }

    public void setSetheadImg(List<XlhSetheadImg> setheadImg) {
        this.setheadImg = setheadImg;
    }

    /**
     * rule holds plain Strings rather than a typed item, and setRule keeps the caller's list
     * rather than a copy.
     */
    public List<String> getRule() {
        return rule;
    }

    public void setRule(List<String> rule) {
        this.rule = rule;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }
}
