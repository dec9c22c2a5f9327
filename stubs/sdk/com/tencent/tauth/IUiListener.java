// Stands in for the QQ open SDK 1.x/2.x (com.tencent.tauth, com.tencent.open), which no registry serves; written from the app's calls.
package com.tencent.tauth;

import org.json.JSONObject;

/**
 * The end of a sign-in or share. The SDK 1.x answer came as a JSONObject, later ones as an Object: a listener
 * overrides the one it was written for.
 */
public interface IUiListener {

    default void onComplete(Object response) {
    }

    default void onComplete(JSONObject response) {
    }

    void onError(UiError e);

    void onCancel();
}
