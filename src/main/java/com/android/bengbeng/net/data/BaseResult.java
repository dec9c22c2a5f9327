package com.android.bengbeng.net.data;

/**
 * The old generation's reply base: the shared fields of data.result.BaseResult plus time_show.
 */
public class BaseResult extends com.android.bengbeng.data.result.BaseResult {

    private int time_show;

    public int getTime_show() {
        return time_show;
    }

    public void setTime_show(int time_show) {
        this.time_show = time_show;
    }
}
