/*
 * Serializable holder of a name, two int values, bang and cashType, a list of Integer money values
 * and two account strings, wxNick and alipayAccount. All are reached through plain getters and
 * setters with no checks.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;
import java.util.List;

public class CashType implements Serializable{
    private String name;
    private int bang;
    private int cashType;
    /**
     * setMoney stores the given list reference as is, and getMoney returns that same reference. A
     * change made to the list through either side shows up in this object, and a null list stays
     * null.
     */
    private List<Integer> money;
    private String wxNick;
    private String alipayAccount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBang() {
        return bang;
    }

    public void setBang(int bang) {
        this.bang = bang;
    }

    public List<Integer> getMoney() {
        return money;
    }

    public void setMoney(List<Integer> money) {
        this.money = money;
    }

    public String getWxNick() {
        return wxNick;
    }

    public void setWxNick(String wxNick) {
        this.wxNick = wxNick;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public int getCashType() {
        return cashType;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

}
