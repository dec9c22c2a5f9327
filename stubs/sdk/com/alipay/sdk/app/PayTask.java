package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Alipay payment SDK's PayTask (a billing service is not rebuilt): there is no Alipay app or
 * payment server here, so every payment ends unpaid, the way Alipay reports a payment the user did not finish
 * (resultStatus 6001).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未安装支付宝，支付未完成");
        result.put("result", "");
        return result;
    }
}
