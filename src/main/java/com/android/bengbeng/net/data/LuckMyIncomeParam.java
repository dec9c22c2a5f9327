package com.android.bengbeng.net.data;

/**
 * Form for a page of the user's winnings log.
 */
public class LuckMyIncomeParam {

    private String sessionid;
    private int userID;
    private int pager;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }
}
