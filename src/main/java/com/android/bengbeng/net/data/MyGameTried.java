package com.android.bengbeng.net.data;

/**
 * One game the user has tried: its adID, name, reward, level text and whether the reward is claimed
 * (adGainState, 1 = claimed).
 */
public class MyGameTried {

    private int adID;
    private String title;
    private String gainG;
    private String level;
    private int adGainState;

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

    public String getGainG() {
        return gainG;
    }

    public void setGainG(String gainG) {
        this.gainG = gainG;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getAdGainState() {
        return adGainState;
    }

    public void setAdGainState(int adGainState) {
        this.adGainState = adGainState;
    }
}
