package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One withdrawal record: amount, date and its state as text.
 */
public class MineTxRecordList implements Serializable {

    private String title;
    private String moneys;
    private String cDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoneys() {
        return moneys;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }

    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }
}
