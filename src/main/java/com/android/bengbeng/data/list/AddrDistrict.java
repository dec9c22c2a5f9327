package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A district offered by the address picker.
 */
public class AddrDistrict implements Serializable {

    private int districtID;
    private String name;

    public int getDistrictID() {
        return districtID;
    }

    public void setDistrictID(int districtID) {
        this.districtID = districtID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
