package com.android.bengbeng.data.param;

/**
 * Requests of the xlh page (the action is in the URL); each action sets only the fields it
 * needs, and unset ints go out as 0.
 */
public class XlhGnCashParam extends BaseParam {

    private int num;
    private String cardNO;
    private String cardPwd;
    private int tq;
    private String qq;
    private int headid;
    private int uid;
    private int hb;
    private String tbCode;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCardNO() {
        return cardNO;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public int getTq() {
        return tq;
    }

    public void setTq(int tq) {
        this.tq = tq;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getHeadid() {
        return headid;
    }

    public void setHeadid(int headid) {
        this.headid = headid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getHb() {
        return hb;
    }

    public void setHb(int hb) {
        this.hb = hb;
    }

    public String getTbCode() {
        return tbCode;
    }

    public void setTbCode(String tbCode) {
        this.tbCode = tbCode;
    }
}
