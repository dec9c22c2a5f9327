package com.android.bengbeng.data.param;

/**
 * Password change confirmed with an SMS code.
 */
public class PwdParam extends BaseParam {

    private String newPwd;
    private String newPwdRe;
    private String tbCode;

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getNewPwdRe() {
        return newPwdRe;
    }

    public void setNewPwdRe(String newPwdRe) {
        this.newPwdRe = newPwdRe;
    }

    public String getTbCode() {
        return tbCode;
    }

    public void setTbCode(String tbCode) {
        this.tbCode = tbCode;
    }
}
