package com.android.bengbeng.data.result;

import java.util.Map;

/**
 * Outcome of an Alipay payment, read from the map the Alipay SDK's PayTask.payV2 returns
 * (keys resultStatus, result and memo). resultStatus "9000" means paid, "6001" cancelled.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * The signed reply of the payment, to be verified by the server.
     */
    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
