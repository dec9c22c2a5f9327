package com.android.bengbeng.net.data;

/**
 * Reply to a third-party sign-in: the user, the new session and whether the sign-in is already
 * bound to an account (bang is 1 then).
 */
public class AccountLoginResult extends BaseResult {

    private int userID;
    private String sessionid;
    private int bang;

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

    public int getBang() {
        return bang;
    }

    public void setBang(int bang) {
        this.bang = bang;
    }
}
