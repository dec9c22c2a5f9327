// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.weixin.controller;

/** WeChat (friends or moments) on the share board: the title the shared page gets. */
public class UMWXHandler {

    private final String appId;
    private final String contentUrl;
    private String title;

    public UMWXHandler(String appId, String contentUrl) {
        this.appId = appId;
        this.contentUrl = contentUrl;
    }

    public void setWXTitle(String title) {
        this.title = title;
    }

    public void setCircleTitle(String title) {
        this.title = title;
    }
}
