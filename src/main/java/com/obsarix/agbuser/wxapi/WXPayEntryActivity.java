/*
 * Activity that receives WeChat payment results: it passes its launching intent, and any later
 * intent, to the WeChat API, which calls back onResp. onResp shows a toast for the result code,
 * returns to the main activity on success and otherwise just closes itself.
 */
package com.obsarix.agbuser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obsarix.agbuser.module.MainActivityN;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the newest result if the
		// activity is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "未知";
		// 0 means paid, -2 cancelled, -4 refused; any other code keeps the "unknown" text but
		// still shows the toast and finishes.
		switch (resp.errCode) {
		case 0:
			result = "支付成功";
			break;
		case -2:
			result = "支付取消";
			break;
		case -4:
			result = "支付拒绝";
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		if (resp.errCode == 0) {
			MainActivityN.startActivityForClearTop(this);
		} else {
			finish();
		}
	}
}
