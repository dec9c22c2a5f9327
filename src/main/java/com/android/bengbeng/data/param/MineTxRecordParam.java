/*
 * Holds a cashState code and a page number as ints, both 0 until set and stored without range
 * checks.
 */
package com.android.bengbeng.data.param;

public class MineTxRecordParam extends BaseParam {

    private int cashState;//	Int	是	提现状态

    private int pager;//	Int	是	页码

    public int getCashState() {
        return cashState;
    }

    public void setCashState(int cashState) {
        this.cashState = cashState;
    }

    public int getPager() {
        return this.pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }
}
