package com.android.bengbeng.net.data;

/**
 * Form asking for one offer's detail page by its adID.
 */
public class GameDetailParam {

    private String sessionid;
    private int adID;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public int getAdID() {
        return adID;
    }

    public void setAdID(int adID) {
        this.adID = adID;
    }
}
