package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A gift offered for gold on the home page.
 */
public class HomeGoldExchange implements Serializable {

    private String giftID;
    private String giftName;
    private String exchangeG;
    private String img;

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getExchangeG() {
        return exchangeG;
    }

    public void setExchangeG(String exchangeG) {
        this.exchangeG = exchangeG;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
