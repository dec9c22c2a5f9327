package com.android.bengbeng.net.data;

import java.util.List;

/**
 * One table of reward table 2 of a game's extra rewards: its title, note (shuoming), the page
 * behind it (url) and its rows.
 */
public class GameCjs2 {

    private String title;
    private String shuoming;
    private String url;
    private List<GameCjs2List> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShuoming() {
        return shuoming;
    }

    public void setShuoming(String shuoming) {
        this.shuoming = shuoming;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<GameCjs2List> getList() {
        return list;
    }

    public void setList(List<GameCjs2List> list) {
        this.list = list;
    }
}
