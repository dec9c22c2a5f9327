package com.android.bengbeng.stub;

import java.nio.charset.StandardCharsets;

/**
 * A reply written as it is (HTML pages, images, downloads) instead of being turned into JSON.
 */
public class Raw {

    final int status;
    final String contentType;
    final byte[] body;

    public Raw(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Raw html(String html) {
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
