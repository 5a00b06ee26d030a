/*
 * Stand-in for the Alipay SDK's PayTask: there is no Alipay here, so every payment comes back unpaid, as the user
 * cancelling it (resultStatus "6001"). Not the vendor's code.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always the cancelled result: {resultStatus=6001, result="", memo=...}. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
