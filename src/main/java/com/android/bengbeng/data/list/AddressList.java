package com.android.bengbeng.data.list;

import java.io.Serializable;

/**
 * A saved delivery address of the user.
 */
public class AddressList implements Serializable {

    private String ID;
    private String name;
    private String cell;
    /**
     * Region IDs, handed to the address editor as int extras.
     */
    private int province;
    private int city;
    private int district;
    /**
     * The region as text; addressDes is the street part.
     */
    private String address;
    private String addressDes;
    /**
     * 1 = the default address.
     */
    private int isDefault;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDes() {
        return addressDes;
    }

    public void setAddressDes(String addressDes) {
        this.addressDes = addressDes;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
