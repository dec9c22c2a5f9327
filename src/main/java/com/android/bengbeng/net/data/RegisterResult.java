package com.android.bengbeng.net.data;

/**
 * Reply to a sign-up or phone binding: the user and the new session (the social sign-in replies extend it).
 */
public class RegisterResult extends BaseResult {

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
