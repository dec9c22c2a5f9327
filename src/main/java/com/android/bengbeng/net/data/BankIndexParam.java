package com.android.bengbeng.net.data;

/**
 * Form asking for the bank overview of the signed-in session.
 */
public class BankIndexParam {

    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
