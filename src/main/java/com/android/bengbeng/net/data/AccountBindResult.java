package com.android.bengbeng.net.data;

/**
 * Reply to binding a third-party sign-in to an account: the user and the new session.
 */
public class AccountBindResult extends BaseResult {

    private int userID;
    private String sessionid;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
