package com.android.bengbeng.net.data;

/**
 * Form that submits the user's in-game ID (idCode) for the game adID.
 */
public class GameSubmitParam {

    private String sessionid;
    private int adID;
    private String idCode;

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

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }
}
