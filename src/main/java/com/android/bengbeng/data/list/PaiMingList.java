/*
 * Serializable ranking-row holder of two int identifiers and four strings, userNick, dates, winG
 * and gift, with plain getters and setters. The strings stay null until set.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class PaiMingList implements Serializable{
    private int userID;
    private String userNick;
    private String dates;
    private String winG;
    private String gift;
    /**
     * id and userID are independent int fields, each with its own setter. Setting one never
     * changes the other, and both read as 0 until set.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getWinG() {
        return winG;
    }

    public void setWinG(String winG) {
        this.winG = winG;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }
}
