package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A shop on the cash-back (fanli) hot list.
 */
public class HotBusiness implements Serializable {

    private String shopName;
    private String shopImg;
    private String shopRebates;
    private String shopUrl;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getShopRebates() {
        return shopRebates;
    }

    public void setShopRebates(String shopRebates) {
        this.shopRebates = shopRebates;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }
}
