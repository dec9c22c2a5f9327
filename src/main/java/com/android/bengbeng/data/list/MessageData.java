package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * The body of one message as shown by the message detail screens (notice, red packet, VIP
 * card, virtual goods).
 */
public class MessageData implements Serializable {

    private String smsSubject;
    private String smsContent;
    private String note;
    private String orderName;
    private String orderNumber;
    private String orderPayWay;
    /**
     * VIP card state: 0 = expired, 1 = used, 2 = unused (can be copied).
     */
    private int cardState;
    private String vipNO;
    private String vipPwd;

    public String getSmsSubject() {
        return smsSubject;
    }

    public void setSmsSubject(String smsSubject) {
        this.smsSubject = smsSubject;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderPayWay() {
        return orderPayWay;
    }

    public void setOrderPayWay(String orderPayWay) {
        this.orderPayWay = orderPayWay;
    }

    public int getCardState() {
        return cardState;
    }

    public void setCardState(int cardState) {
        this.cardState = cardState;
    }

    public String getVipNO() {
        return vipNO;
    }

    public void setVipNO(String vipNO) {
        this.vipNO = vipNO;
    }

    public String getVipPwd() {
        return vipPwd;
    }

    public void setVipPwd(String vipPwd) {
        this.vipPwd = vipPwd;
    }
}
