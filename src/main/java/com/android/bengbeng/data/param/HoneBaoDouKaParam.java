/*
 * Holds a card number, its code, a long timestamp and a sign string, each with a plain getter and
 * setter.
 */
package com.android.bengbeng.data.param;

public class HoneBaoDouKaParam extends BaseParam {

    private long millisecond;//	Long	是	当前时间戳
    /**
     * sign is stored as given and never derived here. After changing tbCardNO, tbCardPwd or
     * millisecond, the caller must set a matching sign again.
     */
    private String sign;//	String	是	加密：（md5）tbCardNO& tbCardPwd&millisecond
    private String tbCardNO;//	String	是	兑换卡号
    private String tbCardPwd;//	String	是	兑换码

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTbCardNO() {
        return this.tbCardNO;
    }

    public void setTbCardNO(String tbCardNO) {
        this.tbCardNO = tbCardNO;
    }

    public String getTbCardPwd() {
        return this.tbCardPwd;
    }

    public void setTbCardPwd(String tbCardPwd) {
        this.tbCardPwd = tbCardPwd;
    }

    public long getMillisecond() {
        return this.millisecond;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }
}
