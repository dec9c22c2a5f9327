package com.android.bengbeng.net.data;

/**
 * The old "mine" page's account summary: nickname, balances (userJ money, userGE beans, userNet
 * mobile data), avatar and VIP badge URLs, the SVIP level and whether the first-run guide is done
 * (isFinsh, 0 = not yet).
 */
public class MineResult extends BaseResult {

    private String userNick;
    private String userJ;
    private String userGE;
    private String userNet;
    private String photo_url;
    private String vip_url;
    private int sVipLv;
    private int isFinsh;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserJ() {
        return userJ;
    }

    public void setUserJ(String userJ) {
        this.userJ = userJ;
    }

    public String getUserGE() {
        return userGE;
    }

    public void setUserGE(String userGE) {
        this.userGE = userGE;
    }

    public String getUserNet() {
        return userNet;
    }

    public void setUserNet(String userNet) {
        this.userNet = userNet;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    public int getsVipLv() {
        return sVipLv;
    }

    public void setsVipLv(int sVipLv) {
        this.sVipLv = sVipLv;
    }

    public int getIsFinsh() {
        return isFinsh;
    }

    public void setIsFinsh(int isFinsh) {
        this.isFinsh = isFinsh;
    }
}
