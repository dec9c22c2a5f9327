package com.android.bengbeng.net.data;

/**
 * The user's Alipay binding for cash-out: isAlipay is 1 when an account is bound, with its number
 * and name.
 */
public class DuiHuanZfbResult extends BaseResult {

    private int isAlipay;
    private String alipay;
    private String alipayName;

    public int getIsAlipay() {
        return isAlipay;
    }

    public void setIsAlipay(int isAlipay) {
        this.isAlipay = isAlipay;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }
}
