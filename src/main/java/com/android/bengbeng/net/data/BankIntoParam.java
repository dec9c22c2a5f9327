package com.android.bengbeng.net.data;

/**
 * Form that deposits beans in the bank: the amount (bankG) and the chosen term (bankType, 1 to 3,
 * each with its own rate).
 */
public class BankIntoParam {

    private int bankG;
    private int bankType;

    public int getBankG() {
        return bankG;
    }

    public void setBankG(int bankG) {
        this.bankG = bankG;
    }

    public int getBankType() {
        return bankType;
    }

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }
}
