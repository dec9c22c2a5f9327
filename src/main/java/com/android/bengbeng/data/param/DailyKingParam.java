/*
 * Holds a single page value, which starts at 0 and is stored without range checks.
 */
package com.android.bengbeng.data.param;

public class DailyKingParam extends BaseParam {

    private int pager;//	Int	是	页码

    public int getPager() {
        return this.pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }
}
