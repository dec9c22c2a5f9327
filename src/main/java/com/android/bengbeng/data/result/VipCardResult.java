/*
 * Gathers what a VIP card screen reads into one object: the user's id, nick and head photo; int
 * states such as isBuff, isSvip, isWxPay and isAwardSvip; card options with explanation and table
 * rows; payment fields; and a VipDetail. No method holds logic. Each setter stores its argument
 * and each getter returns it, so ints read 0 and references read null until set.
 */
package com.android.bengbeng.data.result;

import com.android.bengbeng.data.data.VipDetail;
import com.android.bengbeng.data.list.VipBiaoge;
import com.android.bengbeng.data.list.VipCardList;

import java.util.List;

public class VipCardResult extends BaseResult{
    private String userID;
    private String userNick;
    private String headPhoto;
    /**
     * These int fields default to 0 when no setter is called, so 0 also stands for a value that
     * was never set.
     */
    private int isBuff;
    private int isSvip;
    private String svipLv;
    private String viptips;
    /**
     * cardList, shuoming and biaoge keep the list references passed to their setters, not copies.
     */
    private List<VipCardList> cardList;
    private List<String> shuoming;
    private List<VipBiaoge> biaoge;
    private String remarks;

    //支付宝支付
    private String alipay_sdk;
    //订单号
    private String out_trade_no;
    //微信支付是否开放
    private int isWxPay;

    //获得淘宝vip码
    private int isAwardSvip;
    /**
     * tbVipNO and tbVipPwd sit next to isAwardSvip and, like it, are set and read only through
     * their own accessors.
     */
    private String tbVipNO;
    private String tbVipPwd;
    /**
     * vipDetail is a single VipDetail from the data package, not a list like cardList.
     */
    private VipDetail vipDetail;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public int getIsBuff() {
        return isBuff;
    }

    public void setIsBuff(int isBuff) {
        this.isBuff = isBuff;
    }

    public int getIsSvip() {
        return isSvip;
    }

    public void setIsSvip(int isSvip) {
        this.isSvip = isSvip;
    }

    public String getSvipLv() {
        return svipLv;
    }

    public void setSvipLv(String svipLv) {
        this.svipLv = svipLv;
    }

    public List<VipCardList> getCardList() {
        return cardList;
    }

    public void setCardList(List<VipCardList> cardList) {
        this.cardList = cardList;
    }

    public List<String> getShuoming() {
        return shuoming;
    }

    public void setShuoming(List<String> shuoming) {
        this.shuoming = shuoming;
    }

    public List<VipBiaoge> getBiaoge() {
        return biaoge;
    }

    public void setBiaoge(List<VipBiaoge> biaoge) {
        this.biaoge = biaoge;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * alipay_sdk and out_trade_no keep their underscore names, so their accessors are
     * getAlipay_sdk and getOut_trade_no.
     */
    public String getAlipay_sdk() {
        return alipay_sdk;
    }

    public void setAlipay_sdk(String alipay_sdk) {
        this.alipay_sdk = alipay_sdk;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTbVipNO() {
        return tbVipNO;
    }

    public void setTbVipNO(String tbVipNO) {
        this.tbVipNO = tbVipNO;
    }

    public String getTbVipPwd() {
        return tbVipPwd;
    }

    public void setTbVipPwd(String tbVipPwd) {
        this.tbVipPwd = tbVipPwd;
    }

    public String getViptips() {
        return viptips;
    }

    public void setViptips(String viptips) {
        this.viptips = viptips;
    }

    public VipDetail getVipDetail() {
        return vipDetail;
    }

    public void setVipDetail(VipDetail vipDetail) {
        this.vipDetail = vipDetail;
    }

    public int getIsWxPay() {
        return isWxPay;
    }

    public void setIsWxPay(int isWxPay) {
        this.isWxPay = isWxPay;
    }

    public int getIsAwardSvip() {
        return isAwardSvip;
    }

    public void setIsAwardSvip(int isAwardSvip) {
        this.isAwardSvip = isAwardSvip;
    }
}
