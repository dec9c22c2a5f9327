package com.android.bengbeng.net.data;

import java.io.Serializable;
import java.util.List;

/**
 * The tasks of one tab of a game's detail page: their texts (name), the index of the task in
 * progress (finish) and a tip.
 */
public class TabList implements Serializable {

    private List<String> name;
    private int finish;
    private String tips;

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
