package com.android.bengbeng.net.data;

/**
 * One app in the download-offer list: its adID, name, size, download count, icon and reward
 * (gainG).
 */
public class BengBengApp {

    private int adID;
    private String title;
    private String size;
    private String download;
    private String pic_url;
    private int gainG;

    public int getAdID() {
        return adID;
    }

    public void setAdID(int adID) {
        this.adID = adID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getGainG() {
        return gainG;
    }

    public void setGainG(int gainG) {
        this.gainG = gainG;
    }
}
