/*
 * Starts payments through the Alipay and WeChat SDKs and shows short toasts for paid, failed and
 * pending results. The Alipay result comes back later as a handler message, while here the WeChat
 * request is only sent.
 */
package com.obsarix.agbuser.business.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obsarix.agbuser.business.model.payment.PaymentInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PaymentLauncher {

	public static final int PAY_TYPE_ALI = 1;
	public static final int PAY_TYPE_WECHAT = 2;


	public static Map<String, Object> buildPayOrderParams(int payment) {
		Map<String, Object> params = new HashMap<>();
		params.put("payment", payment);
		return params;
	}

	/**
	 * payV2 blocks until the payment flow ends, so it runs on a new thread; the result map is
	 * posted to the handler as message 1.
	 */
	public static void payWithAli(final Activity activity, final PaymentInfo paymentInfo, final Handler handler) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// Missing payment info, query string or handler ends the thread without sending
				// any message.
				if (paymentInfo == null || paymentInfo.getQuery_string() == null || handler == null) return;
				PayTask alipay = new PayTask(activity);
				Map<String, String> result = alipay.payV2(paymentInfo.getQuery_string(), true);
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public static void patyWithWX(Context context, PaymentInfo paymentInfo) {

		PayReq request = new PayReq();

		request.appId = paymentInfo.getAppid();
		request.partnerId = paymentInfo.getPartnerid();
		request.prepayId = paymentInfo.getPrepayid();
		request.packageValue = paymentInfo.getPackageValue();
		request.nonceStr = paymentInfo.getNoncestr();
		// The SDK takes the timestamp as a string.
		request.timeStamp = String.valueOf((paymentInfo.getTimestamp()));
		request.sign = paymentInfo.getSign();
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		// The app is registered with the WeChat API before the request is sent.
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.sendReq(request);
	}

	public static void paySuccess(Context activity) {
		Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
	}

	public static void payFailed(Context activity) {
		Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shown while the payment result is still being confirmed.
	 */
	public static void paying(Context activity) {
		Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
	}
}
