package com.android.bengbeng.net.data;

import java.util.List;

/**
 * The rows of a ranking: role names and, at the same index, their levels.
 */
public class RankInfo {

    private List<String> role;
    private List<String> lev;

    public List<String> getRole() {
        return role;
    }

    public void setRole(List<String> role) {
        this.role = role;
    }

    public List<String> getLev() {
        return lev;
    }

    public void setLev(List<String> lev) {
        this.lev = lev;
    }
}
