package com.android.bengbeng.net.data;

/**
 * Form that asks for an Alipay cash-out of applyMoney.
 */
public class DuiHuanZfbParam {

    private int applyMoney;

    public int getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(int applyMoney) {
        this.applyMoney = applyMoney;
    }
}
