package com.android.bengbeng.net.data;

/**
 * The phone number bound to the account, if any.
 */
public class IsExistPhoneResult extends BaseResult {

    private String cell;

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }
}
