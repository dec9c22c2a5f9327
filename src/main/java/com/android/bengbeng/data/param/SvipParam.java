/*
 * Holds an account-type code, a pay-type code, an order number and two credential pairs,
 * tbbuffVipNO/tbbuffVipPwd and tbVipNO/tbVipPwd. Each field has a plain getter and setter that
 * store and return it unchanged.
 */
package com.android.bengbeng.data.param;

public class SvipParam extends BaseParam {
    /**
     * accountType and payType are plain ints with no range check. Left unset they are 0, which
     * matches none of the listed values.
     */
    private int accountType;//int	是	账户类型:(1.幸运用户、2.幸运vip、3.幸运svip、4.幸运svip2、5.幸运svip3)
    private int payType;//	int	是	支付方式(1支付宝2微信3余额)
    /**
     * out_trade_no keeps its underscore name in the field and in getOut_trade_no and
     * setOut_trade_no. It is stored as given, so its uniqueness must come from the caller.
     */
    private String out_trade_no;//	String	是	唯一订单号
    /**
     * The tbbuff pair is independent of tbVipNO and tbVipPwd, so setting one pair does not fill
     * the other.
     */
    private String tbbuffVipNO;
    private String tbbuffVipPwd;
    private String tbVipNO;//	String	是	buff账号
    private String tbVipPwd;//	String	是	buff密码

    public String getTbbuffVipNO() {
        return this.tbbuffVipNO;
    }

    public void setTbbuffVipNO(String tbbuffVipNO) {
        this.tbbuffVipNO = tbbuffVipNO;
    }

    public String getTbbuffVipPwd() {
        return this.tbbuffVipPwd;
    }

    public void setTbbuffVipPwd(String tbbuffVipPwd) {
        this.tbbuffVipPwd = tbbuffVipPwd;
    }

    public String getTbVipNO() {
        return this.tbVipNO;
    }

    public void setTbVipNO(String tbVipNO) {
        this.tbVipNO = tbVipNO;
    }

    public String getTbVipPwd() {
        return this.tbVipPwd;
    }

    public void setTbVipPwd(String tbVipPwd) {
        this.tbVipPwd = tbVipPwd;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getPayType() {
        return this.payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOut_trade_no() {
        return this.out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
