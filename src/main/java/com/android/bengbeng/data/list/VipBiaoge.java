package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One row (name and amount) of the VIP comparison table.
 */
public class VipBiaoge implements Serializable {

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
