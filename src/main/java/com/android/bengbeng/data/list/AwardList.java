/*
 * Serializable record of gift and exchange values: five strings and one int, each with a plain
 * getter and setter and no validation. String fields stay null until set.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class AwardList implements Serializable{
    private String giftName;
    private String cDate;
    private String state;
    private String see;
    /**
     * giftVirtual is the only int field, so it reads as 0 rather than null until a setter is
     * called.
     */
    private int giftVirtual;
    private String exchangedID;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * The accessor pair for cDate is getcDate and setcDate, with a lower-case c after get and set,
     * following the field name exactly.
     */
    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSee() {
        return see;
    }

    public void setSee(String see) {
        this.see = see;
    }

    public int getGiftVirtual() {
        return giftVirtual;
    }

    public void setGiftVirtual(int giftVirtual) {
        this.giftVirtual = giftVirtual;
    }

    public String getExchangedID() {
        return exchangedID;
    }

    public void setExchangedID(String exchangedID) {
        this.exchangedID = exchangedID;
    }
}
