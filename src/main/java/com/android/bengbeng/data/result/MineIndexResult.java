package com.android.bengbeng.data.result;

/**
 * Header of the "mine" page: the user's nick, ID, gold and photo.
 */
public class MineIndexResult extends BaseResult {

    private String userNick;
    private String userID;
    private String userG;
    private String headPhoto;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserG() {
        return userG;
    }

    public void setUserG(String userG) {
        this.userG = userG;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }
}
