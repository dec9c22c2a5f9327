package com.android.bengbeng.net.data;

/**
 * One message in the inbox list: its ID, sender, text, time and read state (smsState, 0 = unread).
 */
public class MyMessage {

    private int smsID;
    private String sendNick;
    private String smsContent;
    private String smsTime;
    private int smsState;

    public int getSmsID() {
        return smsID;
    }

    public void setSmsID(int smsID) {
        this.smsID = smsID;
    }

    public String getSendNick() {
        return sendNick;
    }

    public void setSendNick(String sendNick) {
        this.sendNick = sendNick;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public String getSmsTime() {
        return smsTime;
    }

    public void setSmsTime(String smsTime) {
        this.smsTime = smsTime;
    }

    public int getSmsState() {
        return smsState;
    }

    public void setSmsState(int smsState) {
        this.smsState = smsState;
    }
}
