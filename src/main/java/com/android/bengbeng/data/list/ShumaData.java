package com.android.bengbeng.data.list;

import java.io.Serializable;
import java.util.List;

/**
 * The digital-goods block of the mall centre: its heading, its category type and the gifts
 * shown in it. The other blocks (life goods, virtual goods) have the same keys and extend it.
 */
public class ShumaData implements Serializable {

    private String title;
    private String type;
    private List<MallDataList> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<MallDataList> getData() {
        return data;
    }

    public void setData(List<MallDataList> data) {
        this.data = data;
    }
}
