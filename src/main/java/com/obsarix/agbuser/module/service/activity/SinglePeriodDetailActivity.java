/*
 * Shows the events of one plan period and, when payment is enabled, lets the user accept the
 * service agreement and create a receipt for that period. startActivity passes the plan id and the
 * payment flag as extras. onCreate reads both before building the layout, because initBaseLayout
 * branches on the flag, and then issues a GET for the plan detail. Both server replies come back
 * through requestDidSuccessful, which tells them apart with matchAPI. The detail reply fills the
 * list and the totals; the POST reply is routed by order state either to the payment screen or to
 * a toast and finish.
 */
package com.obsarix.agbuser.module.service.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obsarix.agbuser.AppConfig;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.TreamentEvent;
import com.obsarix.agbuser.business.model.payment.Order;
import com.obsarix.agbuser.business.model.service.PackSection;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.view.SmoothCheckBox;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.WebActivity;
import com.obsarix.agbuser.module.payment.PaymentActivity;
import com.obsarix.agbuser.module.service.adaper.TreatmentEventAdapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 单个时间段项目详情
 * 
 */
public class SinglePeriodDetailActivity extends BaseActivity {

	/**
	 * Intent extra keys used by startActivity to write and by onCreate to read, so both sides must
	 * use the same strings.
	 */
	private final static String EXTRA_DATA = "data", EXTRA_TYPE = "type", EXTRA_PAYMENT = "payment";

	/**
	 * Request code handed to PaymentActivity.startActivityForResult when an order still needing
	 * payment comes back.
	 */
	private final static int REQUEST_PAYMENT = 0x01;

	private ListView listView;

	private TextView totalPriceText;

	private TextView totalCountText;

	private Button submitButton;

	private SmoothCheckBox agreementCheckBox;

	private TextView agreementText;

	/**
	 * Plan id from the intent. It builds the detail GET path, is used again to match that reply,
	 * and is sent as periodCheckId in the receipt POST.
	 */
	private String planId;

	/**
	 * Defaults to true when the extra is absent. When false, the payment views are never looked up
	 * and their fields stay null, so every use of them is guarded by this flag.
	 */
	private boolean paymentEnabled;

	public static void startActivity(Context context, String planId, boolean paymentEnabled) {
		Intent intent = new Intent(context, SinglePeriodDetailActivity.class);
		intent.putExtra(EXTRA_DATA, planId);
		intent.putExtra(EXTRA_PAYMENT, paymentEnabled);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		planId = getIntent().getStringExtra(EXTRA_DATA);
		paymentEnabled = getIntent().getBooleanExtra(EXTRA_PAYMENT, true);
		initBaseLayout();
		// The request is issued only after the layout exists, because the reply writes into
		// listView and, when payment is enabled, into the total text views.
		startHttpRequest(HttpMethod.GET, ApiPaths.getServicePlanDetail(planId), null);
	}

	private void initBaseLayout() {
		setContentView(R.layout.service_single_period_detail_activity);
		setTitle("计划详情");

		listView = (ListView) findViewById(R.id.lvEvent);
		View paymentView = findViewById(R.id.llPayment);

		if (paymentEnabled) {
			paymentView.setVisibility(View.VISIBLE);

			totalPriceText = (TextView) findViewById(R.id.tvTotalPrice);
			totalCountText = (TextView) findViewById(R.id.tvTotalCount);

			submitButton = (Button) findViewById(R.id.btnSubmit);
			// The listener reads agreementCheckBox at click time, after initBaseLayout has
			// assigned it a few lines below.
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (agreementCheckBox.isChecked()) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("periodCheckId", planId);
						// The reply is handled in requestDidSuccessful by matching POST on this
						// same path.
						startHttpRequest(HttpMethod.POST, "/p/receipts", params);
					} else {
						ToastUtil.showNewToast(getActivity(), "请先勾选“已阅读服务协议");
					}
				}
			});

			agreementCheckBox = (SmoothCheckBox) findViewById(R.id.cbAgreement);
			// The box starts checked, so submit goes straight to the POST unless the user unticks
			// it.
			agreementCheckBox.setChecked(true);
			agreementText = (TextView) findViewById(R.id.tvAgreement);
			// setFlags replaces the paint's flags with only the underline flag rather than adding
			// to the existing ones.
			agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			agreementText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String url = new AppConfig().httpHost() + "/p/user_agreement?q=1";
					WebActivity.startActivity(getActivity(), "用户协议", url);
				}
			});
		} else {
			paymentView.setVisibility(View.GONE);
		}
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// The path is rebuilt from planId, so it yields the same string that onCreate requested,
		// and this branch matches the detail reply.
		if (response.matchAPI(HttpMethod.GET, ApiPaths.getServicePlanDetail(planId))) {
			PackSection data = response.parseResult("periodCheck", PackSection.class);
			TreatmentEventAdapter adapter = new TreatmentEventAdapter(getActivity(), data);

			listView.setAdapter(adapter);

			if (paymentEnabled) {
				// Sums the event prices as a decimal, e.g. 99.5 + 100 shows "￥199.5". With no events
				// it shows "￥0.0" and "共0项".
				BigDecimal price = new BigDecimal("0.0");
				// Each price is turned into its text form before building a BigDecimal, so the sum
				// is made in decimal from the digits that text shows.
				for (TreamentEvent item : data.getEvents()) {
					price = price.add(new BigDecimal(String.valueOf(item.getPrice())));
				}

				totalPriceText.setText("￥" + price.toPlainString());
				totalCountText.setText("共" + data.getEvents().size() + "项");
			}
		} else if (response.matchAPI(HttpMethod.POST, "/p/receipts")) {
			Order order = response.parseResult("receipt", Order.class);
			if (order != null) {
				// UNKNOWN, NON_PAYMENT and PAYMENTING all open the payment screen with this order.
				// Every other listed state shows a toast and finishes, and an unlisted state does
				// nothing, so the screen stays open.
				switch (order.getState()) {
				case UNKNOWN:
				case NON_PAYMENT:
				case PAYMENTING:
					PaymentActivity.startActivityForResult(getActivity(), order, REQUEST_PAYMENT);
					break;

				case PAID:
					ToastUtil.showNewToast(getActivity(), "订单已支付!");
					finish();
					break;

				case REFUND:
				case REFUNDING:
					ToastUtil.showNewToast(getActivity(), "订单正在退款中!");
					finish();
					break;
				case REFUNDED:
					ToastUtil.showNewToast(getActivity(), "订单已退款!");
					finish();
					break;
				case REFUND_FAILURE:
					ToastUtil.showNewToast(getActivity(), "订单退款失败!");
					finish();
					break;
				case REFUND_CANCEL:
				case USER_CANCEL:
					ToastUtil.showNewToast(getActivity(), "订单已取消!");
					finish();
					break;
				case DELETE:
					ToastUtil.showNewToast(getActivity(), "订单已作废!");
					finish();
					break;
				default:
					break;
				}
			} else {
				// A reply without a parsable receipt shows a retry message and closes the screen.
				ToastUtil.showNewToast(getActivity(), "数据错误，请重试！");
				finish();
			}
		}
	}
}
