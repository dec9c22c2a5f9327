/*
 * Serializable pair of a string nmme and an int gamesClass with plain accessors. It mirrors
 * GameTabList, including the nmme spelling in getNmme and setNmme.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class TaskTabList implements Serializable{
    private String nmme;
    private int gamesClass;

    public String getNmme() {
        return nmme;
    }

    public void setNmme(String nmme) {
        this.nmme = nmme;
    }

    public int getGamesClass() {
        return gamesClass;
    }

    public void setGamesClass(int gamesClass) {
        this.gamesClass = gamesClass;
    }
}
