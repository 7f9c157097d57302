package com.obsarix.agbuser.business.model.mine;

import java.util.HashMap;
import java.util.Map;

public class ReportParams {

    /**
     * A mutable map, so the caller can add the page.
     */
    public static Map<String, Object> buildGetReportParams(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("patientId", userId);
        return params;
    }
}
