/*
 * Describes one gift item: name, detail text, images, id, the giftChgG value and the int fields
 * chgState, zhichong, cell_yz_state, giftVirtual and giftType. Every field is a plain slot with a
 * getter and setter and no logic. The int fields read 0 and the String fields null until they are
 * set.
 */
package com.android.bengbeng.data.result;

public class ProductResult extends BaseResult{
    /**
     * giftChgG is kept as a String, not a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String giftChgG;
    private String giftName;
    private String detail;
    private int chgState;
    private String img;
    private int zhichong;
    /**
     * cell_yz_state has the same name and type as the field in YuLeIndexResult.
     */
    private int cell_yz_state;
    private int giftVirtual;
    /**
     * giftID is also a String, so ids must be compared with equals rather than ==.
     */
    private String giftID;
    private int giftType;
    private String desImg;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGiftChgG() {
        return giftChgG;
    }

    public void setGiftChgG(String giftChgG) {
        this.giftChgG = giftChgG;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getChgState() {
        return chgState;
    }

    public void setChgState(int chgState) {
        this.chgState = chgState;
    }

    public int getZhichong() {
        return zhichong;
    }

    public void setZhichong(int zhichong) {
        this.zhichong = zhichong;
    }

    public int getCell_yz_state() {
        return cell_yz_state;
    }

    public void setCell_yz_state(int cell_yz_state) {
        this.cell_yz_state = cell_yz_state;
    }

    public int getGiftVirtual() {
        return giftVirtual;
    }

    public void setGiftVirtual(int giftVirtual) {
        this.giftVirtual = giftVirtual;
    }

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getDesImg() {
        return desImg;
    }

    public void setDesImg(String desImg) {
        this.desImg = desImg;
    }
}
