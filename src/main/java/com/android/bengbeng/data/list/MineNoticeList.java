package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * One message in the user's message list.
 */
public class MineNoticeList implements Serializable {

    private String smsID;
    /**
     * Picks the detail screen: appNotice, douka, hongbao, phone, fanli, card or other.
     */
    private String smsType;
    private String title;
    private String content;
    private String img;
    private String sendTime;
    /**
     * 2 = read (the row is greyed).
     */
    private int readState;

    public String getSmsID() {
        return smsID;
    }

    public void setSmsID(String smsID) {
        this.smsID = smsID;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }
}
