package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A tab of the taojin record screen; gamesClass is the record class the tab lists.
 */
public class TjTabList implements Serializable {

    private String name;
    private int gamesClass;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGamesClass() {
        return gamesClass;
    }

    public void setGamesClass(int gamesClass) {
        this.gamesClass = gamesClass;
    }
}
