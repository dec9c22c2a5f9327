package com.android.bengbeng.net.data;

/**
 * Form for a page of invitation rewards; recomID is the last entry already shown (0 for the first
 * page).
 */
public class MyInvitationPrizeParam {

    private String sessionid;
    private int userID;
    private int recomID;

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

    public int getRecomID() {
        return recomID;
    }

    public void setRecomID(int recomID) {
        this.recomID = recomID;
    }
}
