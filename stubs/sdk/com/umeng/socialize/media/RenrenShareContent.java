// Stands in for the Umeng social share SDK 3.x (com.umeng.socialize), which no registry serves; written from the app's calls.
package com.umeng.socialize.media;

/** What a Renren share carries. */
public class RenrenShareContent implements UMediaObject {

    private final UMImage image;

    public RenrenShareContent(UMImage image) {
        this.image = image;
    }
}
