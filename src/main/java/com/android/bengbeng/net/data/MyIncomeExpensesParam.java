package com.android.bengbeng.net.data;

/**
 * Form for a page of the user's account log; logID is the last entry already shown (0 for the first
 * page), logType picks the kind of log.
 */
public class MyIncomeExpensesParam {

    private String sessionid;
    private int userID;
    private int logID;
    private int logType;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getLogID() {
        return logID;
    }

    public void setLogID(int logID) {
        this.logID = logID;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }
}
