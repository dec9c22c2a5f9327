/*
 * Serializable record of three strings, desG, times and titile, and one int, type, with plain
 * getters and setters. The titile spelling carries into getTitile and setTitile, so callers must
 * use those names as written.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class AccountDetailList implements Serializable{
    private String desG;
    private String times;
    private String titile;
    /**
     * Unlike the string fields, which stay null, type defaults to 0 when never set.
     */
    private int type;

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getDesG() {
        return desG;
    }

    public void setDesG(String desG) {
        this.desG = desG;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
