/*
 * Holds a phone value and a code as two Strings with plain getters and setters. Both stay null
 * until set, and neither is checked for format.
 */
package com.android.bengbeng.data.param;

public class PhoneParam extends BaseParam {

    private String tbCode;//	String	是	验证码
    private String tbUserCell;//	String	是	手机号

    public String getTbCode() {
        return this.tbCode;
    }

    public void setTbCode(String tbCode) {
        this.tbCode = tbCode;
    }

    public String getTbUserCell() {
        return this.tbUserCell;
    }

    public void setTbUserCell(String tbUserCell) {
        this.tbUserCell = tbUserCell;
    }
}
