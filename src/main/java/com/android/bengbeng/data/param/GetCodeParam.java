/*
 * Holds a tbUserCell String and an int type code, each passed through its getter and setter
 * unchanged. type is 0 until set.
 */
package com.android.bengbeng.data.param;

public class GetCodeParam extends BaseParam {

    private String tbUserCell;
    private int type;

    public String getTbUserCell() {
        return this.tbUserCell;
    }

    public void setTbUserCell(String tbUserCell) {
        this.tbUserCell = tbUserCell;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
