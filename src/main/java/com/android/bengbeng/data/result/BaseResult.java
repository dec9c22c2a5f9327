package com.android.bengbeng.data.result;

/**
 * Fields every backend reply shares: error (1 = success for most calls) and the messages shown on failure.
 */
public class BaseResult {

    private int error;
    private String msg;
    private String msg2;
    private String msg3;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }
}
