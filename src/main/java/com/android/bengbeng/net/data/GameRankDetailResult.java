package com.android.bengbeng.net.data;

/**
 * One ranking's rows (info) and the unit of its values.
 */
public class GameRankDetailResult {

    private RankInfo info;
    private String unit;

    public RankInfo getInfo() {
        return info;
    }

    public void setInfo(RankInfo info) {
        this.info = info;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
