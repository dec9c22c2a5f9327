package com.android.bengbeng.net.data;

/**
 * Form that buys scratch cards: the house (cardType) and how many (num, sent as text).
 */
public class GgkGoldBuyParam {

    private String sessionid;
    private String cardType;
    private String num;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
