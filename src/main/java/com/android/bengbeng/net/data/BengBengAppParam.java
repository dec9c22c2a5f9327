package com.android.bengbeng.net.data;

/**
 * Form for the old endpoints that only need the session; the WeChat QR-code request also sends the
 * SMS code as cellCode.
 */
public class BengBengAppParam {

    private String sessionid;
    private String cellCode;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getCellCode() {
        return cellCode;
    }

    public void setCellCode(String cellCode) {
        this.cellCode = cellCode;
    }
}
