package com.android.bengbeng.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a share platform's account (Umeng): the caller's ShareInterface gets the account's values; a failed
 * or cancelled sign-in is shown as a toast. The values of the last sign-in per platform can be read back.
 */
public class ShareUtils {

    /** Gets the account's values after a sign-in. */
    public interface ShareInterface {
        void doOnComplete(Bundle value, SHARE_MEDIA platform);
    }

    private final Activity activity;
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login",
            RequestType.SOCIAL);
    private final Map<SHARE_MEDIA, Map<String, Object>> infos = new HashMap<>();
    private ShareInterface shareInterface;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public void setShareInterface(ShareInterface shareInterface) {
        this.shareInterface = shareInterface;
    }

    public void myAuthorize(SHARE_MEDIA platform) {
        mController.doOauthVerify(activity, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                Map<String, Object> info = new HashMap<>();
                for (String key : value.keySet()) {
                    info.put(key, value.get(key));
                }
                infos.put(platform, info);
                if (shareInterface != null) {
                    shareInterface.doOnComplete(value, platform);
                }
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(activity, "授权失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The account values of the platform's last sign-in, or null. */
    public Map<String, Object> myGetPlatFormInfo(SHARE_MEDIA platform) {
        return infos.get(platform);
    }
}
