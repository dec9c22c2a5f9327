package com.android.bengbeng.net.data;

import java.util.List;

/**
 * The tabs of a leaderboard page: tab titles and, at the same index, the URL each tab loads.
 */
public class Bang1Rank {

    private List<String> tab;
    private List<String> url;

    public List<String> getTab() {
        return tab;
    }

    public void setTab(List<String> tab) {
        this.tab = tab;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
