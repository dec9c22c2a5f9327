package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One privilege of a VIP card: icon, title and description (name).
 */
public class VipDataList implements Serializable {

    private String title;
    private String name;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
