// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

/** The service's callbacks. */
public class SocializeListeners {

    /** The end of a sign-in: the account's values, an error or a cancel. */
    public interface UMAuthListener {
        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }
}
