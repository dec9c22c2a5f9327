package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One line of the safe-box deposit/withdraw record: what was done, the amount of doudou
 * and when.
 */
public class AccessList implements Serializable {

    private String name;
    private String accessG;
    private String cDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccessG() {
        return accessG;
    }

    public void setAccessG(String accessG) {
        this.accessG = accessG;
    }

    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }
}
