package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A banner on the task page; the other pages' banners have the same keys and extend it.
 */
public class BannerList implements Serializable {

    private String title;
    private String img;
    /**
     * Where a tap leads, e.g. "taojin"/"renwu" open the offer detail for targetID, "shop" and
     * "chou" the gift targetID, "web" the page whose url is targetID.
     */
    private String link;
    private String targetID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }
}
