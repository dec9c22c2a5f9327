/*
 * Holds six string values, lv, getG, endDate, overDay, remarks and lvName, read and written
 * through plain getters and setters with no checks or conversion. Fields stay null until set.
 * Values that look numeric or date-like, such as lv, overDay and endDate, are kept as strings, so
 * callers needing numbers or dates must convert them.
 */
package com.android.bengbeng.data.data;

public class VipDetail {
    private String lv;
    private String getG;
    private String endDate;
    private String overDay;
    private String remarks;
    private String lvName;
    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getGetG() {
        return getG;
    }

    public void setGetG(String getG) {
        this.getG = getG;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getOverDay() {
        return overDay;
    }

    public void setOverDay(String overDay) {
        this.overDay = overDay;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLvName() {
        return lvName;
    }

    public void setLvName(String lvName) {
        this.lvName = lvName;
    }
}
