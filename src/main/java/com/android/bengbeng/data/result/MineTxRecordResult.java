/*
 * Holds one page of cash records: the pager and isMore ints plus the cashList entries, each stored
 * and returned unchanged through its accessor pair.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.MineTxRecordList;

import java.util.List;

public class MineTxRecordResult extends BaseResult{
    private int isMore;
    private int pager;
    /**
     * getCashList returns null until setCashList is called, so callers must check it before
     * iterating.
     */
    private List<MineTxRecordList> cashList;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public List<MineTxRecordList> getCashList() {
        return cashList;
    }

    public void setCashList(List<MineTxRecordList> cashList) {
        this.cashList = cashList;
    }
}
