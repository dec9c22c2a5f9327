package com.android.bengbeng.net.data;

/**
 * One invitation reward: its ID, text, time and amount (logG).
 */
public class MyInvitationPrize {

    private int recomID;
    private String title;
    private String time;
    private String logG;

    public int getRecomID() {
        return recomID;
    }

    public void setRecomID(int recomID) {
        this.recomID = recomID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLogG() {
        return logG;
    }

    public void setLogG(String logG) {
        this.logG = logG;
    }
}
