/*
 * Holds one String, tbUserCell. Unlike most classes here, it does not extend BaseParam.
 */
package com.android.bengbeng.data.param;

public class FindPwdGetCodeParam {

    private String tbUserCell;

    public String getTbUserCell() {
        return this.tbUserCell;
    }

    public void setTbUserCell(String tbUserCell) {
        this.tbUserCell = tbUserCell;
    }
}
