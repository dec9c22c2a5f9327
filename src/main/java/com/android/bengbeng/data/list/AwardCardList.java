package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * Card number and password of a virtual prize (phone or game card).
 */
public class AwardCardList implements Serializable {

    private String cardNO;
    private String cardPwd;

    public String getCardNO() {
        return cardNO;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }
}
