// Stand-in for the Alipay SDK's PayTask, a billing service: payV2 answers UNPAID, resultStatus
// "6001" (cancelled), or "4000" for an empty order string.
// paidForTest is for test code ONLY (the app never sets it): true makes the answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单信息错误");
        } else if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
