package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A little game on the entertainment page; link is the page it opens.
 */
public class YuLeLittleGameList implements Serializable {

    private String name;
    private String img;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
