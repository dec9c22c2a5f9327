package com.android.bengbeng.net.data;

/**
 * Reply to a request for an SMS verification code; code echoes the code where the server sends it.
 */
public class CodeResult extends BaseResult {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
