/*
 * Shows the test items of a blood event fetched by id. When needPayment is set, it also shows a
 * price summary, an agreement checkbox and a submit button that create a receipt. onCreate reads
 * the id and flag, builds the layout, then issues the GET. The response fills BloodItemView and,
 * in payment mode, the price and item count. Submitting POSTs the event id to /p/receipts, and the
 * returned Order's state decides between opening PaymentActivity for a result and toasting then
 * finishing.
 */
package com.obsarix.agbuser.module.service.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarix.agbuser.AppConfig;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.payment.Order;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.view.SmoothCheckBox;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.WebActivity;
import com.obsarix.agbuser.module.payment.PaymentActivity;
import com.obsarix.agbuser.module.service.view.BloodItemView;

import java.util.HashMap;
import java.util.Map;

public class BloodTestDetailActivity extends BaseActivity {
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_PAYMENT = "payment";
    /**
     * Request code handed to PaymentActivity.startActivityForResult when an order still needs
     * paying.
     */
    private static final int REQUEST_PAY = 0x01;

    private BloodItemView itemView;
    private TextView totalPriceView;
    private TextView totalCountView;
    private Button submitButton;

    private String bloodEventId;
    /**
     * Read once in onCreate; it decides both whether the payment views exist and whether
     * requestDidSuccessful touches them.
     */
    private boolean needPayment;
    private SmoothCheckBox agreementCheckBox;
    private TextView agreementLink;

    public static void startActivity(Context context, String bloodId, boolean needPayment) {
        Intent intent = new Intent(context, BloodTestDetailActivity.class);
        intent.putExtra(EXTRA_DATA, bloodId);
        intent.putExtra(EXTRA_PAYMENT, needPayment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bloodEventId = getIntent().getStringExtra(EXTRA_DATA);
        // A missing extra defaults to true, so the payment section is shown unless the caller
        // passes false.
        needPayment = getIntent().getBooleanExtra(EXTRA_PAYMENT, true);

        // The layout is built before the GET, so itemView and the price views exist by the time
        // the detail response is handled.
        initBaseLayout();
        startHttpRequest(HttpMethod.GET, ApiPaths.getBloodEventDetail(bloodEventId), null);
    }

    private void initBaseLayout() {
        setContentView(R.layout.service_single_plan_detail_activity);
        setTitle("计划详情");

        View paymentLayout = findViewById(R.id.llPayment);
        // The price views, button and checkbox are looked up only in this branch and stay null
        // otherwise, which is why their later use is guarded by the same flag.
        if (needPayment) {
            paymentLayout.setVisibility(View.VISIBLE);

            totalPriceView = (TextView) findViewById(R.id.tvTotalPrice);
            totalCountView = (TextView) findViewById(R.id.tvTotalCount);
            submitButton = (Button) findViewById(R.id.btnSubmit);

            submitButton = (Button) findViewById(R.id.btnSubmit);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // agreementCheckBox is assigned a few lines below this listener, but it is
                    // read only at click time, after initBaseLayout has finished.
                    if (agreementCheckBox.isChecked()) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("bloodEventId", bloodEventId);
                        startHttpRequest(HttpMethod.POST, "/p/receipts", params);
                    } else {
                        ToastUtil.showNewToast(getActivity(), "请先勾选“已阅读服务协议");
                    }
                }
            });
            agreementCheckBox = (SmoothCheckBox) findViewById(R.id.cbAgreement);
            // The agreement box starts checked, so submitting works unless the user unticks it.
            agreementCheckBox.setChecked(true);
            agreementLink = (TextView) findViewById(R.id.tvAgreement);

            agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            agreementLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agreement page URL is built from the configured HTTP host plus a fixed
                    // path and query.
                    String url = new AppConfig().httpHost() + "/p/user_agreement?q=1";
                    WebActivity.startActivity(getActivity(), "用户协议", url);
                }
            });
        } else {
            paymentLayout.setVisibility(View.GONE);
        }

        itemView = (BloodItemView) findViewById(R.id.view);
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        // The detail response fills the item list in every mode; for example, an event with 5
        // items and payment enabled shows "共5项" beside its price.
        if (response.matchAPI(HttpMethod.GET, ApiPaths.getBloodEventDetail(bloodEventId))) {
            Event event = response.parseResult("bloodEvent", Event.class);
            itemView.setTestItems(event.getBlood().getItems());
            if (needPayment) {
                totalPriceView.setText("￥" + event.getBlood().getPrice());
                totalCountView.setText("共" + event.getBlood().getItems().size() + "项");
            }
        } else if (response.matchAPI(HttpMethod.POST, "/p/receipts")) {
            Order order = response.parseResult("receipt", Order.class);
            if (order != null) {
                // UNKNOWN, NON_PAYMENT and PAYMENTING open the payment screen; every other state
                // listed here shows its message and closes this screen.
                switch (order.getState()) {
                    case UNKNOWN:
                    case NON_PAYMENT:
                    case PAYMENTING:
                        PaymentActivity.startActivityForResult(getActivity(), order, REQUEST_PAY);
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
                }
            } else {
                // A receipt that fails to parse is reported and the screen closes rather than
                // staying in a half-submitted state.
                ToastUtil.showNewToast(getActivity(), "数据错误，请重试！");
                finish();
            }
        }
    }
}
