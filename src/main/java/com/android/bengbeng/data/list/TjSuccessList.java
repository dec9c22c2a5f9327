package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * An offer found by a taojin search (TjErrorList, the suggestions when nothing is found, has the same keys).
 */
public class TjSuccessList implements Serializable {

    private String adID;
    private String title;
    private String des;
    private String gainJ;
    private String pic_url;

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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getGainJ() {
        return gainJ;
    }

    public void setGainJ(String gainJ) {
        this.gainJ = gainJ;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
