package com.android.bengbeng.net.data;

import java.util.List;

/**
 * Leaderboard 2 of a game's extra rewards: its title, its sub-tab titles (title3), notes (titles2),
 * and per sub tab the rows of that tab (list, in title3 order).
 */
public class GameBang2 {

    private String title;
    private List<String> title3;
    private List<String> titles2;
    private List<List<GameBang2List>> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTitle3() {
        return title3;
    }

    public void setTitle3(List<String> title3) {
        this.title3 = title3;
    }

    public List<String> getTitles2() {
        return titles2;
    }

    public void setTitles2(List<String> titles2) {
        this.titles2 = titles2;
    }

    public List<List<GameBang2List>> getList() {
        return list;
    }

    public void setList(List<List<GameBang2List>> list) {
        this.list = list;
    }
}
