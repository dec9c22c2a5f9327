package com.android.bengbeng.data.param;

/**
 * Identity check before a prize is handed out (phone code and password).
 */
public class CheckIDParam extends BaseParam {

    private String cell;
    private String code;
    private String exchangedID;
    private String passwd;
    /**
     * 1 = lottery prize, 2 = mall prize.
     */
    private int type;

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExchangedID() {
        return exchangedID;
    }

    public void setExchangedID(String exchangedID) {
        this.exchangedID = exchangedID;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
