package com.android.bengbeng.net.data;

/**
 * Form asking for the payment page of a VIP purchase: the user and the kind of purchase (type).
 */
public class GetPayVipParam {

    private String userID;
    private String type;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
