// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The share board's settings: platforms offered, their order and the sign-in handlers. */
public class SocializeConfig {

    private final List<SHARE_MEDIA> platforms = new ArrayList<>(Arrays.asList(SHARE_MEDIA.values()));
    private final Map<Integer, UMSsoHandler> ssoHandlers = new LinkedHashMap<>();

    public UMWXHandler supportWXPlatform(Context context, String appId, String contentUrl) {
        return new UMWXHandler(appId, contentUrl);
    }

    public UMWXHandler supportWXCirclePlatform(Context context, String appId, String contentUrl) {
        return new UMWXHandler(appId, contentUrl);
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler waiting for the sign-in answer of this request code, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void openQQZoneSso() {
    }

    public void openSinaSso() {
    }

    public void openTencentWBSso() {
    }

    /** Puts the given platforms first on the board, in this order. */
    public void setPlatformOrder(SHARE_MEDIA... order) {
        List<SHARE_MEDIA> first = Arrays.asList(order);
        platforms.removeAll(first);
        platforms.addAll(0, first);
    }

    public void removePlatform(SHARE_MEDIA... removed) {
        platforms.removeAll(Arrays.asList(removed));
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }
}
