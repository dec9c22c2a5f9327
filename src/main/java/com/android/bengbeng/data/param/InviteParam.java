/*
 * Holds a page number and a search keyWord. The page starts at 0 and keyWord at null until set,
 * and neither is validated.
 */
package com.android.bengbeng.data.param;

public class InviteParam extends BaseParam {

    private int pager;//	Int	是	页码
    private String keyWord;//	String	是	搜索关键字

    public int getPager() {
        return this.pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
