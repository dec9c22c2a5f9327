/*
 * Holds an isCell int, an rmb amount, a userJ int, a proportion string, explanation lines, a list
 * of CashType options and a cell string, each read and written through its own accessor pair.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.CashType;

import java.util.List;

public class MineTxIndexResult extends BaseResult{
    private int isCell;
    /**
     * rmb is a double, so it holds fractional amounts and reads 0.0 until setRmb is called.
     */
    private double rmb;
    /**
     * userJ is an int here, whereas MallCenterResult keeps userJ as a String.
     */
    private int userJ;
    private String proportion;
    private List<String> explain;
    private List<CashType> cashType;
    private String cell;

    public int getIsCell() {
        return isCell;
    }

    public void setIsCell(int isCell) {
        this.isCell = isCell;
    }

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public int getUserJ() {
        return userJ;
    }

    public void setUserJ(int userJ) {
        this.userJ = userJ;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public List<String> getExplain() {
        return explain;
    }

    public void setExplain(List<String> explain) {
        this.explain = explain;
    }

    public List<CashType> getCashType() {
        return cashType;
    }

    public void setCashType(List<CashType> cashType) {
        this.cashType = cashType;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }
}
