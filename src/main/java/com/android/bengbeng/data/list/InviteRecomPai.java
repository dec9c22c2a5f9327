package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One line of the invite income ranking.
 */
public class InviteRecomPai implements Serializable {

    private String userNick;
    private String recomG;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getRecomG() {
        return recomG;
    }

    public void setRecomG(String recomG) {
        this.recomG = recomG;
    }
}
