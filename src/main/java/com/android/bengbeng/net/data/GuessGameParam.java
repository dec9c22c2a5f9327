package com.android.bengbeng.net.data;

/**
 * Form for a page of a guessing game's rounds or of the user's own bets (act=index, act=mylist).
 */
public class GuessGameParam {

    private String sessionid;
    private int pager;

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
}
