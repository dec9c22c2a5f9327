package com.android.bengbeng.net.data;

/**
 * One row of leaderboard 2: a place and its reward.
 */
public class GameBang2List {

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
