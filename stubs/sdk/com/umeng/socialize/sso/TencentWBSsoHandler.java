// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

/** Sign-in through the platform's own app. */
public class TencentWBSsoHandler extends UMSsoHandler {

    public TencentWBSsoHandler() {
        super(5658);
    }
}
