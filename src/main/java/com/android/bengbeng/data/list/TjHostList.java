package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A hot search word of the taojin search, with the offer it opens.
 */
public class TjHostList implements Serializable {

    private String adID;
    private String title;

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
