package com.android.bengbeng.data.param;

/**
 * Page request for the user's prize and lottery records.
 */
public class AwardParam extends BaseParam {

    private int state;
    private int pager;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }
}
