/*
 * Mutable holder for an address request: the ID and modifyID strings, a provinceID/cityID pair,
 * and the recipient's name, current region ids, street address, phone and default flag. Each field
 * has a plain getter and setter with no checks, so values pass through exactly as set. Ints start
 * at 0 and Strings at null until a setter runs.
 */
package com.android.bengbeng.data.param;

public class AddrParam extends BaseParam {


    private String ID;
    /**
     * provinceID and cityID are a separate pair from userProNow and userCityNow below, so setting
     * one pair leaves the other at its own value.
     */
    private int provinceID;
    private int cityID;
    private String modifyID;
    private String userName;
    private int userProNow;
    private int userCityNow;
    private int userDistrictNow;
    private String userAddress;
    private String userCell;
    /**
     * userDefault is an int flag stored as given, so any value is accepted, including the default
     * 0.
     */
    private int userDefault;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getModifyID() {
        return modifyID;
    }

    public void setModifyID(String modifyID) {
        this.modifyID = modifyID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserProNow() {
        return userProNow;
    }

    public void setUserProNow(int userProNow) {
        this.userProNow = userProNow;
    }

    public int getUserCityNow() {
        return userCityNow;
    }

    public void setUserCityNow(int userCityNow) {
        this.userCityNow = userCityNow;
    }

    public int getUserDistrictNow() {
        return userDistrictNow;
    }

    public void setUserDistrictNow(int userDistrictNow) {
        this.userDistrictNow = userDistrictNow;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserCell() {
        return userCell;
    }

    public void setUserCell(String userCell) {
        this.userCell = userCell;
    }

    public int getUserDefault() {
        return userDefault;
    }

    public void setUserDefault(int userDefault) {
        this.userDefault = userDefault;
    }
}
