/*
 * Serializable holder pairing an img string and an int headid with an int isUse state, each with a
 * plain getter and setter. setIsUse stores any int without a range check.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class XlhSetheadImg implements Serializable{
    private int isUse;//0未拥有,1正在使用,2已拥有
    private String img;
    private int headid;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public int getHeadid() {
        return headid;
    }

    public void setHeadid(int headid) {
        this.headid = headid;
    }
}
