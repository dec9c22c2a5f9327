/*
 * Holds a holder's name, an account and a phone-obtained code as plain String fields with matching
 * getters and setters. Each is marked required, but nothing here enforces that, and unset fields
 * stay null.
 */
package com.android.bengbeng.data.param;

public class AliPayParam extends BaseParam {

    private String alipayUserName;//	String	是	支付宝姓名
    private String alipayAccount;//	String	是	支付宝账号
    private String tbCode;//	String	是	验证码手机获取

    public String getAlipayUserName() {
        return this.alipayUserName;
    }

    public void setAlipayUserName(String alipayUserName) {
        this.alipayUserName = alipayUserName;
    }

    public String getAlipayAccount() {
        return this.alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getTbCode() {
        return this.tbCode;
    }

    public void setTbCode(String tbCode) {
        this.tbCode = tbCode;
    }
}
