// Stand-in for the WeChat SDK's IWXAPI, a billing service: a pay request is answered UNPAID
// (errCode -2, cancelled), delivered as WeChat does to the app's <package>.wxapi.WXPayEntryActivity
// through an Intent that handleIntent turns into onResp.
// paidForTest is for test code ONLY (the app never sets it): true makes the answer paid (0).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {

    public static volatile boolean paidForTest;

    private static final String EXTRA_ERR_CODE = "wxapi_err_code";

    private final Context context;
    private String appId;

    IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return appId != null;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public boolean isWXAppSupportAPI() {
        return true;
    }

    public boolean sendReq(BaseReq req) {
        if (appId == null || !(req instanceof PayReq) || !req.checkArgs()) return false;
        Intent intent = new Intent()
                .setComponent(new ComponentName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                .putExtra(EXTRA_ERR_CODE, paidForTest ? 0 : -2);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        handler.onResp(resp);
        return true;
    }
}
