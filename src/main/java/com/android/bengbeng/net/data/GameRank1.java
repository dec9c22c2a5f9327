package com.android.bengbeng.net.data;

import java.util.List;

/**
 * Ranking 1 of a game's extra rewards: its title, the page with the full ranking (url) and its
 * rows.
 */
public class GameRank1 {

    private String title;
    private String url;
    private List<GameRank1List> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<GameRank1List> getList() {
        return list;
    }

    public void setList(List<GameRank1List> list) {
        this.list = list;
    }
}
