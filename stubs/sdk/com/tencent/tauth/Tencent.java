// Stands in for the QQ open SDK 1.x/2.x (com.tencent.tauth, com.tencent.open), which no registry serves; written from the app's calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.NetworkUnavailableException;

/**
 * The QQ open API: sign-in, open-API requests and shares, each done through the QQ app. The stand-in reaches no
 * QQ app: every call ends on its listener's error path.
 */
public class Tencent {

    /** Error code and text the listeners get. */
    public static final int ERROR_NO_CLIENT = -6;
    public static final String NO_CLIENT = "未安装QQ客户端";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_CLIENT, NO_CLIENT, null));
    }

    public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener,
            Object state) {
        listener.onNetworkUnavailableException(new NetworkUnavailableException(NO_CLIENT), state);
    }

    /** The QQ app's answer to a sign-in or share; with no QQ app there is none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_CLIENT, NO_CLIENT, null));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_CLIENT, NO_CLIENT, null));
    }
}
