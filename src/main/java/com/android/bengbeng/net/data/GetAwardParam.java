package com.android.bengbeng.net.data;

/**
 * Form that claims the reward of the game adID.
 */
public class GetAwardParam {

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
