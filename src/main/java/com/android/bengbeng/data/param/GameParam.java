/*
 * Holds a gamesClass code and a page number as ints that start at 0 and are stored unchecked.
 */
package com.android.bengbeng.data.param;

public class GameParam extends BaseParam {

    /**
     * Defaults to 0, which matches neither listed code until set.
     */
    private int gamesClass;//	Int	是	封面：1  免费试玩：2

    private int pager;//	Int	是	页码

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public int getGamesClass() {
        return gamesClass;
    }

    public void setGamesClass(int gamesClass) {
        this.gamesClass = gamesClass;
    }
}
