package com.android.bengbeng.net.data;

/**
 * Form that deletes one saved betting mode of a guessing game (act=model_del); tbID is the mode's
 * ID.
 */
public class DeletParam {

    private long tbID;

    public long getTbID() {
        return tbID;
    }

    public void setTbID(long tbID) {
        this.tbID = tbID;
    }
}
