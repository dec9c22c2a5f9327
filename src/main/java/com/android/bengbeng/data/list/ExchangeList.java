package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One line of the scrolling "who exchanged what" ticker in the mall and the lottery.
 */
public class ExchangeList implements Serializable {

    private String userNick;
    private String giftName;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
