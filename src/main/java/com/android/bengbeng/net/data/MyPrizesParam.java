package com.android.bengbeng.net.data;

/**
 * Form for a page of the user's exchanged prizes; giftChgID is the last entry already shown (0 for
 * the first page).
 */
public class MyPrizesParam {

    private String sessionid;
    private int userID;
    private int giftChgID;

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

    public int getGiftChgID() {
        return giftChgID;
    }

    public void setGiftChgID(int giftChgID) {
        this.giftChgID = giftChgID;
    }
}
