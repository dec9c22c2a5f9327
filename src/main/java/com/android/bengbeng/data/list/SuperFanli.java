package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A super cash-back offer; link is the page opened on tap.
 */
public class SuperFanli implements Serializable {

    private String title;
    private String img;
    private String doudou;
    private String link;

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

    public String getDoudou() {
        return doudou;
    }

    public void setDoudou(String doudou) {
        this.doudou = doudou;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
