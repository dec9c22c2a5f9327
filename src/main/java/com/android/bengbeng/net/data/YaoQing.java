package com.android.bengbeng.net.data;

/**
 * One invited user and the reward earned from them.
 */
public class YaoQing {

    private String userID;
    private String gainG;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getGainG() {
        return gainG;
    }

    public void setGainG(String gainG) {
        this.gainG = gainG;
    }
}
