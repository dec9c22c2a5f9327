/*
 * Serializable holder of four strings: giftID, img, giftName and giftChgG. giftChgG is kept as a
 * string even if it carries a number, so arithmetic needs a conversion first. ProductList has the
 * identical shape but is a separate type.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class MallDataList implements Serializable{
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
