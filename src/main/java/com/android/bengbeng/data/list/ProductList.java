/*
 * Serializable holder of four strings: giftID, img, giftName and giftChgG, with plain accessors
 * and no checks. Its members match MallDataList exactly, but the two types are distinct, so values
 * must be copied field by field between them.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class ProductList implements Serializable{
    private String giftID;
    private String img;
    private String giftName;
    private String giftChgG;

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftChgG() {
        return giftChgG;
    }

    public void setGiftChgG(String giftChgG) {
        this.giftChgG = giftChgG;
    }
}
