package com.android.bengbeng.data.param;

/**
 * Identifies the user for the session check and the account/mode requests.
 */
public class MineParam extends BaseParam {

    private int userID;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
