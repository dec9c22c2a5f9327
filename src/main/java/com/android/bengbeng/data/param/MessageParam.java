/*
 * Holds a message id, a page number and a tabs code. The ints start at 0 and smsID at null until
 * set.
 */
package com.android.bengbeng.data.param;

public class MessageParam extends BaseParam {

    private String smsID;//String	是	消息id
    private int pager;//	Int	是
    /**
     * tabs is unchecked, so values outside 0 to 4 pass through. The 0 default is itself the first
     * listed code.
     */
    private int tabs;//	Int	是	消息类型（0全部消息1常规2拼团3砍价4订单）

    public int getTabs() {
        return tabs;
    }

    public void setTabs(int tabs) {
        this.tabs = tabs;
    }

    public String getSmsID() {
        return this.smsID;
    }

    public void setSmsID(String smsID) {
        this.smsID = smsID;
    }

    public int getPager() {
        return this.pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }
}
