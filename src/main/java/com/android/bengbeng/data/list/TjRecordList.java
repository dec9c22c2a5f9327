package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One of the user's taojin (offer) records.
 */
public class TjRecordList implements Serializable {

    private String adID;
    private String title;
    private String btnName;
    private String getJ;
    /**
     * 1 draws the state button orange, other values grey.
     */
    private int state;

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

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public String getGetJ() {
        return getJ;
    }

    public void setGetJ(String getJ) {
        this.getJ = getJ;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
