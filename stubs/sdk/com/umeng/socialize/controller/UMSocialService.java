// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;

/**
 * The share and sign-in service. The stand-in reaches no other app: the share board says no share client is
 * installed and a sign-in ends on its listener's error path.
 */
public class UMSocialService {

    /** What the share board and a failed sign-in tell the user. */
    public static final String NO_CLIENT = "未安装可用的分享客户端";

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void openShare(Activity activity, boolean forceLogin) {
        Toast.makeText(activity, NO_CLIENT, Toast.LENGTH_SHORT).show();
    }

    /** Signs in with a platform's account; the platform's app is absent here. */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onError(new SocializeException(NO_CLIENT), platform);
    }
}
