package com.android.bengbeng.net.data;

/**
 * Form for a page of the bank's earnings or log; day picks the period where the caller sends it.
 */
public class BankShouYiParam {

    private String sessionid;
    private int pager;
    private String day;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
