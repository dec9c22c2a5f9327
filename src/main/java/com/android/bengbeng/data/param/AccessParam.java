package com.android.bengbeng.data.param;

/**
 * Safe-box requests: the deposit/withdraw itself, its record pages and the SMS code that
 * confirms it.
 */
public class AccessParam extends BaseParam {

    private String accessG;
    /**
     * 1 = deposit, 2 = withdraw.
     */
    private int accessType;
    private String cell;
    private String code;
    /**
     * Kind of SMS code asked for (7 on the safe-box screen).
     */
    private int type;
    private int pager;

    public String getAccessG() {
        return accessG;
    }

    public void setAccessG(String accessG) {
        this.accessG = accessG;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }
}
