package com.android.bengbeng.net.data;

import java.util.List;

/**
 * A page of the user's messages; isMore is 1 while more pages follow.
 */
public class MyMessagesResult extends BaseResult {

    private int isMore;
    private List<MyMessage> list;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<MyMessage> getList() {
        return list;
    }

    public void setList(List<MyMessage> list) {
        this.list = list;
    }
}
