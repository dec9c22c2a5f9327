/*
 * Serializable pair of int values, checkState and douka, with plain getters and setters. Both read
 * as 0 until set.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class DoukaGift implements Serializable{

    /**
     * 是否已经领取
     */
    private int checkState;
    private int douka;

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getDouka() {
        return douka;
    }

    public void setDouka(int douka) {
        this.douka = douka;
    }
}
