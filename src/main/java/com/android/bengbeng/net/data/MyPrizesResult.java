package com.android.bengbeng.net.data;

import java.util.List;

/**
 * A page of the user's exchanged prizes; isMore is 1 while more pages follow.
 */
public class MyPrizesResult extends BaseResult {

    private int isMore;
    private List<MyPrize> list;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<MyPrize> getList() {
        return list;
    }

    public void setList(List<MyPrize> list) {
        this.list = list;
    }
}
