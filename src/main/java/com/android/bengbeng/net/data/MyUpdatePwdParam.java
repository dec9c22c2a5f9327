package com.android.bengbeng.net.data;

/**
 * Form that changes the password: the old one, the new one and its repeat.
 */
public class MyUpdatePwdParam {

    private String sessionid;
    private String oldPwd;
    private String newPwd;
    private String newPwdRe;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getNewPwdRe() {
        return newPwdRe;
    }

    public void setNewPwdRe(String newPwdRe) {
        this.newPwdRe = newPwdRe;
    }
}
