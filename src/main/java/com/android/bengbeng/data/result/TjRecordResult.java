/*
 * Holds one page of Tj records: the pager and isMore ints, a tabList of tabs and the record
 * entries in list.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.list.TjRecordList;
import com.android.bengbeng.data.list.TjTabList;

import java.util.List;

public class TjRecordResult extends BaseResult{
    private int pager;
    private int isMore;
    private List<TjTabList> tabList;
    /**
     * The field is named simply list; getList and setList read and write it, and it is null until
     * set.
     */
    private List<TjRecordList> list;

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

    public List<TjTabList> getTabList() {
        return tabList;
    }

    public void setTabList(List<TjTabList> tabList) {
        this.tabList = tabList;
    }

    public List<TjRecordList> getList() {
        return list;
    }

    public void setList(List<TjRecordList> list) {
        this.list = list;
    }
}
