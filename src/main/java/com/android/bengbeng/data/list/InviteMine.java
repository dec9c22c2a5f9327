/*
 * Serializable holder of three strings, rcomJ, rcomG and userNick, with plain getters and setters
 * and no validation. Each field stays null until set.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class InviteMine implements Serializable{
    private String rcomJ;
    private String rcomG;
    private String userNick;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getRcomJ() {
        return rcomJ;
    }

    public void setRcomJ(String rcomJ) {
        this.rcomJ = rcomJ;
    }

    public String getRcomG() {
        return rcomG;
    }

    public void setRcomG(String rcomG) {
        this.rcomG = rcomG;
    }
}
