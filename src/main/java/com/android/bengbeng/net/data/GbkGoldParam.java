package com.android.bengbeng.net.data;

/**
 * Form asking for a scratch-card house's state; cardType names the house ("1" to "4").
 */
public class GbkGoldParam {

    private String sessionid;
    private String cardType;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
