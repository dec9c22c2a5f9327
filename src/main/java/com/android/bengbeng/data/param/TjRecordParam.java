/*
 * Holds a gamesClass code and a page number as unchecked ints, both 0 until set, with the same two
 * fields as GameParam.
 */
package com.android.bengbeng.data.param;

public class TjRecordParam extends BaseParam {

    private int gamesClass;//	Int	是	封面：1  免费试玩：2

    private int pager;//	Int	是	页码

    public int getGamesClass() {
        return gamesClass;
    }

    public void setGamesClass(int gamesClass) {
        this.gamesClass = gamesClass;
    }

    public int getPager() {
        return this.pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }
}
