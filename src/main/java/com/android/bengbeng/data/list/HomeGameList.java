package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * An offer (game) shown on the home and taojin pages.
 */
public class HomeGameList implements Serializable {

    private String adID;
    private String title;
    private String explain;
    private String gainJ;
    private String img;

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getGainJ() {
        return gainJ;
    }

    public void setGainJ(String gainJ) {
        this.gainJ = gainJ;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
