package com.android.bengbeng.net.data;

/**
 * Form of the game detail screens: the game's adID and, for the ranking page, which ranking
 * (rankType). Not the same class as data.param.GameParam.
 */
public class GameParam {

    private int adID;
    private String rankType;

    public int getAdID() {
        return adID;
    }

    public void setAdID(int adID) {
        this.adID = adID;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
}
