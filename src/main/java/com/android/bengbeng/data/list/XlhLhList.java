package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A lucky number (uid) offered on the xlh page; act is the xlh action a tap runs.
 */
public class XlhLhList implements Serializable {

    private int uid;
    private String title;
    private String btn;
    private String act;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
