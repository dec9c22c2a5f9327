package com.android.bengbeng.data.param;

/**
 * Withdrawal request: payout channel and amount.
 */
public class MineTxParam extends BaseParam {

    private int cashType;
    private int applyMoney;

    public int getCashType() {
        return cashType;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public int getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(int applyMoney) {
        this.applyMoney = applyMoney;
    }
}
