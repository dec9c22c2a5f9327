package com.android.bengbeng.net.data;

/**
 * Form asking for the VIP state of the signed-in session.
 */
public class GetIsVipParam {

    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
