package com.android.bengbeng.net.data;

/**
 * Form of the old generation naming the signed-in user: the session and the user ID.
 */
public class MineParam {

    private String sessionid;
    private int userID;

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
}
