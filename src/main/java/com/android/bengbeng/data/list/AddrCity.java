package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A city offered by the address picker.
 */
public class AddrCity implements Serializable {

    private int cityID;
    private String name;

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
