/*
 * Holds four Strings, each with a getter and setter: a phone value, a code, and two password
 * strings. It does not extend BaseParam, so it carries only these fields.
 */
package com.android.bengbeng.data.param;

public class FindPwdParam {
    private String tbUserCell;
    private String tbCode;
    private String tbUserPwd;
    /**
     * tbRePwd is stored separately from tbUserPwd, and nothing here compares the two.
     */
    private String tbRePwd;

    public String getTbUserCell() {
        return this.tbUserCell;
    }

    public void setTbUserCell(String tbUserCell) {
        this.tbUserCell = tbUserCell;
    }

    public String getTbCode() {
        return this.tbCode;
    }

    public void setTbCode(String tbCode) {
        this.tbCode = tbCode;
    }

    public String getTbUserPwd() {
        return this.tbUserPwd;
    }

    public void setTbUserPwd(String tbUserPwd) {
        this.tbUserPwd = tbUserPwd;
    }

    public String getTbRePwd() {
        return this.tbRePwd;
    }

    public void setTbRePwd(String tbRePwd) {
        this.tbRePwd = tbRePwd;
    }
}
