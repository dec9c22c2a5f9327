package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A prop of the xlh page; act is the xlh action a tap runs, id the privilege sent with it.
 */
public class XlhDaoJuList implements Serializable {

    private int id;
    private String title;
    private String btn;
    private String img;
    private String act;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
