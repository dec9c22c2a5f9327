package com.android.bengbeng.net.data;

/**
 * Form of the user's tried-games and cash-out lists, which page by adID (the last entry already
 * shown, 0 for the first page); a reward claim sends the game's adID instead.
 */
public class MyGameTriedParam {

    private String sessionid;
    private int userID;
    private int adID;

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

    public int getAdID() {
        return adID;
    }

    public void setAdID(int adID) {
        this.adID = adID;
    }
}
