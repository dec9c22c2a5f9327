/*
 * Holds the values a login call may send: account and password, device details, an auto flag, the
 * app version, two tbUserRecom strings, an account group (unionid, openid, headImg, wxtoken,
 * nickname), and a phone with its code. Every field is a String with a plain getter and setter, so
 * flags such as auto and isEmulator are kept as text, not booleans. Fields that a given login path
 * leaves unset simply stay null.
 */
package com.android.bengbeng.data.param;

public class LoginParam extends BaseParam {

    private String tbUserAccount; // 登录账号
    private String tbUserPwd; // 登录密码
    private String device; // 设备号
    /**
     * isEmulator is a String rather than a boolean and is passed through without parsing.
     */
    private String isEmulator; // 是否模拟器
    /**
     * Because auto is text, its 0/1 values are the strings "0" and "1". Any other string is also
     * stored unchecked.
     */
    private String auto; // 自动登录 0非自动 1自动
    private String version;//当前版本号
    /**
     * tbUserRecom and tbUserRecom2 are independent fields, so setting one does not touch the
     * other.
     */
    private String tbUserRecom;
    private String tbUserRecom2;//	String	否	淘会员账号
    private String unionid; //unionid
    private String openid;// openid
    private String headImg;
    private String wxtoken;
    private String nickname;
    private String tbUserCell;
    /**
     * tbCode sits alongside tbUserCell, and neither is checked here. A code without a phone, or
     * the reverse, is stored as given.
     */
    private String tbCode; //微信支付宝登录验证码

    public String getTbUserRecom() {
        return this.tbUserRecom;
    }

    public void setTbUserRecom(String tbUserRecom) {
        this.tbUserRecom = tbUserRecom;
    }

    public String getTbUserAccount() {
        return this.tbUserAccount;
    }

    public void setTbUserAccount(String tbUserAccount) {
        this.tbUserAccount = tbUserAccount;
    }

    public String getTbUserPwd() {
        return this.tbUserPwd;
    }

    public void setTbUserPwd(String tbUserPwd) {
        this.tbUserPwd = tbUserPwd;
    }

    public String getDevice() {
        return this.device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getIsEmulator() {
        return this.isEmulator;
    }

    public void setIsEmulator(String isEmulator) {
        this.isEmulator = isEmulator;
    }

    public String getAuto() {
        return this.auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTbUserRecom2() {
        return this.tbUserRecom2;
    }

    public void setTbUserRecom2(String tbUserRecom2) {
        this.tbUserRecom2 = tbUserRecom2;
    }

    /**
     * 微信
     */

    public String getUnionid() {
        return this.unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getWxtoken() {
        return this.wxtoken;
    }

    public void setWxtoken(String wxtoken) {
        this.wxtoken = wxtoken;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTbUserCell() {
        return this.tbUserCell;
    }

    public void setTbUserCell(String tbUserCell) {
        this.tbUserCell = tbUserCell;
    }

    public String getTbCode() {
        return this.tbCode;
    }

    public void setTbCode(String tbCode) {
        this.tbCode = tbCode;
    }
}
