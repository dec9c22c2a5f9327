package com.android.bengbeng.net.data;

/**
 * Reply to claiming a game's reward; addG is the amount added.
 */
public class GameLingjiangResult extends BaseResult {

    private String addG;

    public String getAddG() {
        return addG;
    }

    public void setAddG(String addG) {
        this.addG = addG;
    }
}
