/*
 * Carries one page of notice entries: the page number, an isMore value, the smsList entries and a
 * single MessageData object, all stored and returned as given.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.MessageData;
import com.android.bengbeng.data.list.MineNoticeList;

import java.util.List;

public class MineNoticeResult extends BaseResult{
    /**
     * Ints default to 0 when never set, so a pager or isMore of 0 cannot be told apart from a
     * value that was never set.
     */
    private int pager;
    private int isMore;
    private List<MineNoticeList> smsList;
    private MessageData data;

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<MineNoticeList> getSmsList() {
        return smsList;
    }

    public void setSmsList(List<MineNoticeList> smsList) {
        this.smsList = smsList;
    }

    public MessageData getData() {
        return data;
    }

    public void setData(MessageData data) {
        this.data = data;
    }
}
