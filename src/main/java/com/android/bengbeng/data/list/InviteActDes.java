package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One row of the invite reward table: what the invitee did and the reward for a normal and
 * for a super promoter.
 */
public class InviteActDes implements Serializable {

    private String title;
    private String normal;
    private String supers;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getSupers() {
        return supers;
    }

    public void setSupers(String supers) {
        this.supers = supers;
    }
}
