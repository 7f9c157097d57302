/*
 * Reads the status out of a payment result map.
 */
package com.obsarix.agbuser.business.model.payment;

import java.util.Map;

/**
 * 支付宝支付结果。resultStatus 为 "9000" 表示成功，"8000" 表示处理中。
 */
public class PayResult {

    private String resultStatus;

    /**
     * Keeps only the resultStatus entry. A missing key leaves it null, and a null map throws
     * NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
