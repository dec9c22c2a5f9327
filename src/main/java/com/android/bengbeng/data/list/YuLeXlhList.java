package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * An xlh entry on the entertainment page; link names the screen it opens.
 */
public class YuLeXlhList implements Serializable {

    private String img;
    private String link;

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
}
