package com.android.bengbeng.net.data;

/**
 * Reply to creating an account for a third-party sign-in: the user and the new session.
 */
public class AccountRegistResult extends BaseResult {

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
