/*
 * Holds one String, tbUserMail. Unlike most classes here, it does not extend BaseParam.
 */
package com.android.bengbeng.data.param;

public class FindPwdEmailParam {

    private String tbUserMail;//	String	是	邮箱号

    public String getTbUserMail() {
        return this.tbUserMail;
    }

    public void setTbUserMail(String tbUserMail) {
        this.tbUserMail = tbUserMail;
    }
}
