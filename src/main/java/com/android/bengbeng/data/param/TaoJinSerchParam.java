package com.android.bengbeng.data.param;

/**
 * Taojin offer search.
 */
public class TaoJinSerchParam extends BaseParam {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
