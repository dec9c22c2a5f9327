package com.android.bengbeng.net.data;

/**
 * Reply with the payment page (url) of a VIP purchase.
 */
public class GetPayVipResult extends BaseResult {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
