package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A category icon of the mall centre; type is the category opened on tap.
 */
public class MallIconList implements Serializable {

    private String name;
    private String img;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
