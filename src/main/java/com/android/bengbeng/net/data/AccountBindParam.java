package com.android.bengbeng.net.data;

/**
 * Form that binds a third-party sign-in (code) to an existing account, given by its mail and
 * password.
 */
public class AccountBindParam {

    private String code;
    private String tbMail;
    private String tbPwd;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTbMail() {
        return tbMail;
    }

    public void setTbMail(String tbMail) {
        this.tbMail = tbMail;
    }

    public String getTbPwd() {
        return tbPwd;
    }

    public void setTbPwd(String tbPwd) {
        this.tbPwd = tbPwd;
    }
}
