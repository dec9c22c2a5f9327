package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A province offered by the address picker.
 */
public class AddrProvince implements Serializable {

    private int provinceID;
    private String name;

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
