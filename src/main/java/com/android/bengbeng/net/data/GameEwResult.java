package com.android.bengbeng.net.data;

import java.util.List;

/**
 * A game's extra rewards: the section tabs (extraTab) with their names, the two reward tables
 * (cjs1, cjs2), the two rankings (rank1, rank2) and the two leaderboards (bang1, bang2).
 */
public class GameEwResult {

    private List<String> extraTab;
    private List<String> extraNameTab;
    private List<GameCjs1> cjs1;
    private List<GameCjs2> cjs2;
    private GameRank1 rank1;
    private GameRank2 rank2;
    private GameBang1 bang1;
    private GameBang2 bang2;

    public List<String> getExtraTab() {
        return extraTab;
    }

    public void setExtraTab(List<String> extraTab) {
        this.extraTab = extraTab;
    }

    public List<String> getExtraNameTab() {
        return extraNameTab;
    }

    public void setExtraNameTab(List<String> extraNameTab) {
        this.extraNameTab = extraNameTab;
    }

    public List<GameCjs1> getCjs1() {
        return cjs1;
    }

    public void setCjs1(List<GameCjs1> cjs1) {
        this.cjs1 = cjs1;
    }

    public List<GameCjs2> getCjs2() {
        return cjs2;
    }

    public void setCjs2(List<GameCjs2> cjs2) {
        this.cjs2 = cjs2;
    }

    public GameRank1 getRank1() {
        return rank1;
    }

    public void setRank1(GameRank1 rank1) {
        this.rank1 = rank1;
    }

    public GameRank2 getRank2() {
        return rank2;
    }

    public void setRank2(GameRank2 rank2) {
        this.rank2 = rank2;
    }

    public GameBang1 getBang1() {
        return bang1;
    }

    public void setBang1(GameBang1 bang1) {
        this.bang1 = bang1;
    }

    public GameBang2 getBang2() {
        return bang2;
    }

    public void setBang2(GameBang2 bang2) {
        this.bang2 = bang2;
    }
}
