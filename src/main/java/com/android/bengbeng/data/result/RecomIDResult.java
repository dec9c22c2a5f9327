/*
 * Holds a recommendation code and a channel string. Unlike the other result classes, it does not
 * extend BaseResult, so it carries none of that class's members.
 */
package com.android.bengbeng.data.result;

//获取推荐码和渠道号
public class RecomIDResult {
    //推荐码
    private String recomUser;
    //渠道号
    private String app_market;

    public String getRecomUser() {
        return recomUser;
    }

    public void setRecomUser(String recomUser) {
        this.recomUser = recomUser;
    }

    public String getApp_market() {
        return app_market;
    }

    public void setApp_market(String app_market) {
        this.app_market = app_market;
    }
}
