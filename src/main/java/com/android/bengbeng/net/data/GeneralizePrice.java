package com.android.bengbeng.net.data;

/**
 * One entry of the referral reward rules; content is its text.
 */
public class GeneralizePrice {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
