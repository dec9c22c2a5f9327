package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A shortcut icon on the home page; link names the screen it opens ("task", "taojin",
 * "yaoqing", ...). The entertainment page's icons and little games have the same keys and extend it.
 */
public class HomeIconList implements Serializable {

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
