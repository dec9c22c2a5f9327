/*
 * Holds the Strings for a gift request, each with a getter and setter. These are the gift id, the
 * recipient phone and its code, the address id, and two more cell values, tbUserCell and
 * reUserCell.
 */
package com.android.bengbeng.data.param;

public class ProductParam  extends BaseParam {

    private String giftID;//	String	是	礼品ID
    private String cell;//	String	是	收件人电话
    private String cellCode;//	String	是	验证码
    private String addressID;//	String	是	收货地址ID
    /**
     * tbUserCell and reUserCell are separate from cell above. Nothing here copies or compares
     * them, so each must be set on its own.
     */
    private String tbUserCell;
    private String reUserCell;

    public String getGiftID() {
        return this.giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public String getCell() {
        return this.cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getCellCode() {
        return this.cellCode;
    }

    public void setCellCode(String cellCode) {
        this.cellCode = cellCode;
    }

    public String getAddressID() {
        return this.addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getTbUserCell() {
        return this.tbUserCell;
    }

    public void setTbUserCell(String tbUserCell) {
        this.tbUserCell = tbUserCell;
    }

    public String getReUserCell() {
        return this.reUserCell;
    }

    public void setReUserCell(String reUserCell) {
        this.reUserCell = reUserCell;
    }
}
