package com.android.bengbeng.net.data;

/**
 * One shopping cash-back entry: its ID, text and state (fanliState, 1 or 2).
 */
public class MyShopReturn {

    private int fanliID;
    private String title;
    private String content;
    private int fanliState;

    public int getFanliID() {
        return fanliID;
    }

    public void setFanliID(int fanliID) {
        this.fanliID = fanliID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFanliState() {
        return fanliState;
    }

    public void setFanliState(int fanliState) {
        this.fanliState = fanliState;
    }
}
