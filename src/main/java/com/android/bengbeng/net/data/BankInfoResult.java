package com.android.bengbeng.net.data;

import java.util.List;

/**
 * A page of the bank log; isMore is 1 while more pages follow.
 */
public class BankInfoResult extends BaseResult {

    private int isMore;
    private List<BankInfo> list;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<BankInfo> getList() {
        return list;
    }

    public void setList(List<BankInfo> list) {
        this.list = list;
    }
}
