/*
 * Collects userG and userE strings, banner, icon and little-game lists, a cell string with its
 * cell_yz_state int, and the xlhList. Every member is an accessor pair with no logic. Unset lists
 * read null and cell_yz_state reads 0.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.YuLeIconList;
import com.android.bengbeng.data.list.YuLeLittleGameList;
import com.android.bengbeng.data.list.YuLeMiddleBanner;
import com.android.bengbeng.data.list.YuLeTopBanner;
import com.android.bengbeng.data.list.YuLeXlhList;

import java.util.List;

public class YuLeIndexResult extends BaseResult{
    /**
     * userG and userE are Strings, not numbers, so any sum or comparison needs parsing by the
     * caller.
     */
    private String userG;
    private String userE;
    /**
     * topBanner and middleBanner use different element types, YuLeTopBanner and YuLeMiddleBanner,
     * so one list cannot be passed where the other is expected.
     */
    private List<YuLeTopBanner> topBanner;
    private List<YuLeIconList> iconList;
    private List<YuLeMiddleBanner> middleBanner;
    private List<YuLeLittleGameList> littleGame;
    private int cell_yz_state;          //验证码检测
    /**
     * cell is a String kept next to cell_yz_state, and nothing here checks one against the other.
     */
    private String cell;
    //星乐汇
    private List<YuLeXlhList> xlhList;

    public String getUserG() {
        return userG;
    }

    public void setUserG(String userG) {
        this.userG = userG;
    }

    public String getUserE() {
        return userE;
    }

    public void setUserE(String userE) {
        this.userE = userE;
    }

    public List<YuLeTopBanner> getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(List<YuLeTopBanner> topBanner) {
        this.topBanner = topBanner;
    }

    public List<YuLeIconList> getIconList() {
        return iconList;
    }

    public void setIconList(List<YuLeIconList> iconList) {
        this.iconList = iconList;
    }

    public List<YuLeMiddleBanner> getMiddleBanner() {
        return middleBanner;
    }

    public void setMiddleBanner(List<YuLeMiddleBanner> middleBanner) {
        this.middleBanner = middleBanner;
    }

    public List<YuLeLittleGameList> getLittleGame() {
        return littleGame;
    }

    public void setLittleGame(List<YuLeLittleGameList> littleGame) {
        this.littleGame = littleGame;
    }

    public int getCell_yz_state() {
        return cell_yz_state;
    }

    public void setCell_yz_state(int cell_yz_state) {
        this.cell_yz_state = cell_yz_state;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public List<YuLeXlhList> getXlhList() {
        return xlhList;
    }

    public void setXlhList(List<YuLeXlhList> xlhList) {
        this.xlhList = xlhList;
    }
}
