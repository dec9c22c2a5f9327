// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.controller;

import android.content.Intent;

/** Signs in through a platform's own app and takes that app's answer in onActivityResult. */
public abstract class UMSsoHandler {

    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** The platform app's answer; with no platform app there is none to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
