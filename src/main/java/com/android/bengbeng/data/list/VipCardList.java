/*
 * Serializable holder of display texts, payment values and nested entries. It has string title,
 * name, days, explain and cornerImg, int payG, isWeekImg, payType, isXu and overDay, and a list of
 * VipDataList items. Each is read and written through a plain getter and setter with no
 * validation. Int fields read as 0 and the others as null until set, so an unset isXu or overDay
 * looks the same as an explicit 0.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;
import java.util.List;

public class VipCardList implements Serializable{
    private String title;
    private String name;
    /**
     * payG is an int, while days is a string, so the two cannot be combined in arithmetic without
     * converting days first.
     */
    private int payG;
    private String days;
    private int isWeekImg;
    private int payType;
    private int isXu;//升级时用来判断是否是续费
    private int overDay;//升级时用来储存会员过期时间
    /**
     * setData keeps the caller's list reference and getData hands back that same list. Edits made
     * to it from either side are shared, and a null list stays null.
     */
    private List<VipDataList> data;
    private String explain;//30天旁边的“（立得金币xx）”
    private String cornerImg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPayG() {
        return payG;
    }

    public void setPayG(int payG) {
        this.payG = payG;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public List<VipDataList> getData() {
        return data;
    }

    public void setData(List<VipDataList> data) {
        this.data = data;
    }

    public int getIsWeekImg() {
        return isWeekImg;
    }

    public void setIsWeekImg(int isWeekImg) {
        this.isWeekImg = isWeekImg;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getIsXu() {
        return isXu;
    }

    public void setIsXu(int isXu) {
        this.isXu = isXu;
    }

    public int getOverDay() {
        return overDay;
    }

    public void setOverDay(int overDay) {
        this.overDay = overDay;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getCornerImg() {
        return cornerImg;
    }

    public void setCornerImg(String cornerImg) {
        this.cornerImg = cornerImg;
    }
}
