package com.android.bengbeng.net.data;

/**
 * Form for a page of one prize category (s, its code) under the order tab the user picked (o).
 */
public class GetSortPrizeparam {

    private String s;
    private String o;
    private int pager;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }
}
