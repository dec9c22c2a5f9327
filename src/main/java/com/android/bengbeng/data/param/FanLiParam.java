/*
 * Holds tbOrderNO and keywords as plain Strings, and both stay null unless set. keywords is kept
 * as one string rather than split into separate words.
 */
package com.android.bengbeng.data.param;

public class FanLiParam extends BaseParam {

    private String tbOrderNO;//	String	否	淘宝订单id号
    private String keywords;//	String	否	使用关键词(格式例“秋冬 短裤”)


    public String getKeywords() {
        return this.keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getTbOrderNO() {
        return this.tbOrderNO;
    }

    public void setTbOrderNO(String tbOrderNO) {
        this.tbOrderNO = tbOrderNO;
    }
}
