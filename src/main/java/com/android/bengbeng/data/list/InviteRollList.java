package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One line of the scrolling invite-income ticker.
 */
public class InviteRollList implements Serializable {

    private String userNick;
    private String getG;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getGetG() {
        return getG;
    }

    public void setGetG(String getG) {
        this.getG = getG;
    }
}
