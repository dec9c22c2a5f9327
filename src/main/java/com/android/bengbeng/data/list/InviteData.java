package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One item (picture and text) of a promoter tier's description on the invite page.
 */
public class InviteData implements Serializable {

    private String img;
    private String txt;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
