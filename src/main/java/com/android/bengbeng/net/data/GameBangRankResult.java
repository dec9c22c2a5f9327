package com.android.bengbeng.net.data;

/**
 * A game's leaderboard page: its tabs (bang1).
 */
public class GameBangRankResult {

    private Bang1Rank bang1;

    public Bang1Rank getBang1() {
        return bang1;
    }

    public void setBang1(Bang1Rank bang1) {
        this.bang1 = bang1;
    }
}
