package com.android.bengbeng.data.list;

import java.io.Serializable;
import java.util.List;

/**
 * A promoter tier on the invite page (used for both the normal and the super tier).
 */
public class NormalPromoter implements Serializable {

    private String explain;
    private List<InviteData> data;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<InviteData> getData() {
        return data;
    }

    public void setData(List<InviteData> data) {
        this.data = data;
    }
}
