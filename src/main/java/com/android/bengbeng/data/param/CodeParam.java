/*
 * Plain holder for two Strings, tbUserCell and cell, and two int codes, type and giftType. Each
 * getter returns its value as stored, and each setter stores it without checks.
 */
package com.android.bengbeng.data.param;

public class CodeParam extends BaseParam {
    private String tbUserCell;

    private String cell;

    public String getTbUserCell() {
        return this.tbUserCell;
    }

    public void setTbUserCell(String tbUserCell) {
        this.tbUserCell = tbUserCell;
    }

    /**
     * type and giftType start at 0 until set, so an unset code cannot be told apart from an
     * explicit 0.
     */
    private int type;

    private int giftType;

    public String getCell() {
        return this.cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGiftType() {
        return this.giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
}
