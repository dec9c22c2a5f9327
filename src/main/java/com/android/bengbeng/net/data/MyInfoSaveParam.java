package com.android.bengbeng.net.data;

/**
 * Form that saves the nickname and, when given, a new password with its repeat.
 */
public class MyInfoSaveParam {

    private String sessionid;
    private String userNick;
    private String userPwd;
    private String userPwdRe;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserPwdRe() {
        return userPwdRe;
    }

    public void setUserPwdRe(String userPwdRe) {
        this.userPwdRe = userPwdRe;
    }
}
