// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** Hands out one service object per descriptor. */
public class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
