package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One entry of the activity centre list.
 */
public class ActiveList implements Serializable {

    private String title;
    private String img;
    private String actTime;
    /**
     * 1 = running (a tap opens link), 0 = ended.
     */
    private int actState;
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

    public String getActTime() {
        return actTime;
    }

    public void setActTime(String actTime) {
        this.actTime = actTime;
    }

    public int getActState() {
        return actState;
    }

    public void setActState(int actState) {
        this.actState = actState;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
