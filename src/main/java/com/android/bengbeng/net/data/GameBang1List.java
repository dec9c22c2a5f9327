package com.android.bengbeng.net.data;

/**
 * One row of leaderboard 1: a place and its reward (the other boards' rows extend it).
 */
public class GameBang1List {

    private String paiming;
    private String jiangli;

    public String getPaiming() {
        return paiming;
    }

    public void setPaiming(String paiming) {
        this.paiming = paiming;
    }

    public String getJiangli() {
        return jiangli;
    }

    public void setJiangli(String jiangli) {
        this.jiangli = jiangli;
    }
}
