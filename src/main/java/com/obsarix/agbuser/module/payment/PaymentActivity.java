/*
 * Shows the Order passed in the launching Intent, lets the user pick a pay method, and sends a
 * PATCH to the order's pay path. The response decides the next step: a PAID receipt returns to
 * MainActivityN, and an unpaid or in-payment receipt has its PaymentInfo used according to
 * payMethod. That means an Alipay call through PaymentLauncher, a WeChat PayReq, or a QR dialog.
 * Alipay results come back through resultHandler on the main looper. payMethod is shared state:
 * the method rows or the WeChat-unavailable fallback set it, and both the submit click and the pay
 * response read it.
 */
package com.obsarix.agbuser.module.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.PaymentLauncher;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.payment.Order;
import com.obsarix.agbuser.business.model.payment.OrderGood;
import com.obsarix.agbuser.business.model.payment.PayMethod;
import com.obsarix.agbuser.business.model.payment.PayResult;
import com.obsarix.agbuser.business.model.payment.PaymentInfo;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.MainActivityN;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class PaymentActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Intent key written by both launch helpers and read in onCreate with getSerializableExtra, so
     * the Order travels as a Serializable extra.
     */
    private static final String EXTRA_ORDER = "order";
    private Button payButton;
    private LinearLayout payMethodLayout;
    private ImageView aliPayIcon;
    private ImageView weChatIcon;
    private Order order;
    /**
     * Stays null until a pay row is tapped or the WeChat fallback in initBaseLayout picks Alipay;
     * submitting is refused while it is null.
     */
    private PayMethod payMethod;//支付方式
    /**
     * Created in onCreate and used by patyWithWX and onNewIntent, so both rely on onCreate having
     * run first.
     */
    private IWXAPI wxApi;



    public static void startActivity(Context context, Order order) {
        context.startActivity(new Intent(context, PaymentActivity.class)
                .putExtra(EXTRA_ORDER, order));
    }

    public static void startActivityForResult(Activity activity, Order order, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
                .putExtra(EXTRA_ORDER, order), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object is created and registered before handleIntent, so an Intent delivered to
        // this activity by WeChat is routed to onReq/onResp.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        // When no order extra is present the activity finishes without building its layout, so
        // every later use of order can assume it is non-null.
        order = (Order) getIntent().getSerializableExtra(EXTRA_ORDER);
        if (order == null)
            finish();
        else
            initBaseLayout();
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        // Only the PATCH to this order's pay path is handled here; any other response goes only
        // through the base class.
        if (response.matchAPI(HttpMethod.PATCH, ApiPaths.payOrder(order.getId()))) {//支付接口
            Order orderInfo = response.parseResult("receipt", Order.class);

            // States are compared by their getValue() numbers rather than by enum identity.
            if (orderInfo.getState().getValue() == Order.OrderState.PAID.getValue()) {
                // The order is already paid, so the user is sent straight back to the main screen
                // with the stack above it cleared.
                MainActivityN.startActivityForClearTop(getActivity());
            } else if (orderInfo.getState().getValue() == Order.OrderState.NON_PAYMENT.getValue() ||
                    orderInfo.getState().getValue() == Order.OrderState.PAYMENTING.getValue()) {

                PaymentInfo paymentInfo = orderInfo.getPaymentInfo();
                if (payMethod == PayMethod.ALPAY_APP) {
                    // With no PaymentInfo in the receipt the Alipay branch does nothing and the
                    // user stays on this screen.
                    if (paymentInfo != null) {
                        PaymentLauncher.payWithAli(getActivity(), paymentInfo, resultHandler);
                    }
                } else if (payMethod == PayMethod.WECHAT_APP) {

                    patyWithWX(paymentInfo);

                } else if (payMethod == PayMethod.BAIDU) {

                } else if (payMethod == PayMethod.WECHAT_SCAN) {
                    // For scan payment the receipt's code_url becomes the content of the QR code
                    // shown in the dialog.
                    String codeUrl = paymentInfo.getCode_url();
                    Log.d("codeUrl", codeUrl);
                    showQrDialog(codeUrl);
                }
            }
        }
    }
    /**
     * 微信支付
     */
    public void patyWithWX(PaymentInfo paymentInfo) {
        // Copies the server-signed fields one to one into a PayReq; timeStamp is a String in
        // PayReq, so the numeric timestamp is converted. sendReq only hands the request to WeChat,
        // and any reply comes back through onResp.
        PayReq request = new PayReq();
        request.appId = paymentInfo.getAppid();
        request.partnerId =  paymentInfo.getPartnerid();
        request.prepayId =   paymentInfo.getPrepayid();
        request.packageValue = paymentInfo.getPackageValue();
        request.nonceStr = paymentInfo.getNoncestr();
        request.timeStamp =String.valueOf( paymentInfo.getTimestamp());
        request.sign = paymentInfo.getSign();
        wxApi.sendReq(request);
    }
    private void showQrDialog(String content) {
        PaymentQrDialog dialog = new PaymentQrDialog(getActivity(), content);
        // Touches outside the dialog do not close it, so it stays up until the user uses its own
        // cancel button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    /**
     * Needs order to be set, since the header, total and goods rows all read from it.
     */
    private void initBaseLayout() {
        setContentView(R.layout.payment_activity_order);
        setTitle("确认支付");

        TextView orderIdView = (TextView) findViewById(R.id.tvOrderId);//单号
        TextView totalPriceView = (TextView) findViewById(R.id.tvTotalPrice);//总额
        TextView totalCountView = (TextView) findViewById(R.id.tvTotalCount);//共多少项

        orderIdView.setText("单号：" + order.getId());
        totalPriceView.setText("￥" + order.getPaidMoney());
        // The goods count is wrapped in a colored font tag; for example three goods render as "共 3
        // 项" with the 3 highlighted.
        totalCountView.setText(Html.fromHtml("共 <font color='#f27265'>" + order.getGoods().size() + "</font> 项"));

        payButton = (Button) findViewById(R.id.btnSubmit);
        payButton.setOnClickListener(submitClickListener);
        aliPayIcon = (ImageView) findViewById(R.id.ivAliPay);
        weChatIcon = (ImageView) findViewById(R.id.ivWeChat);
        payMethodLayout = (LinearLayout) findViewById(R.id.llPayMethod);

        fillGoodViews();

        final View weChatPay = findViewById(R.id.rlWeChatPay);
        weChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting one row clears the other icon, so the two icons always show a single
                // choice after a tap.
                weChatIcon.setSelected(true);
                aliPayIcon.setSelected(false);
                payMethod = PayMethod.WECHAT_APP;
            }
        });
        findViewById(R.id.rlAliPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weChatIcon.setSelected(false);
                aliPayIcon.setSelected(true);
                payMethod = PayMethod.ALPAY_APP;
            }
        });

        // When WeChat cannot pay, its row is hidden and Alipay is preselected, so the user can
        // submit without tapping a row.
        if (!isWeChatAvailable()) {
            weChatPay.setVisibility(View.GONE);
            aliPayIcon.setSelected(true);
            payMethod = PayMethod.ALPAY_APP;
        }

    }
//循环添加商品视图
    private void fillGoodViews() {
        // Inflates one row per good with no parent and appends them in list order; an empty goods
        // list adds nothing.
        LinearLayout goodLayout = (LinearLayout) findViewById(R.id.llGood);
        for (OrderGood good : order.getGoods()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.payment_item_order_good, null);
            TextView tvName = (TextView) view.findViewById(R.id.tvGoodName);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvGoodPrice);
            tvName.setText(good.getName());
            tvPrice.setText("￥" + good.getPrice());
            goodLayout.addView(view);
        }
    }
//判断微信是否安装支持支付
    private boolean isWeChatAvailable() {
        // Uses a separate API instance from wxApi; the result is true only when WeChat is
        // installed and also reports API support.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return (api.isWXAppInstalled() && api.isWXAppSupportAPI());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new Intent before it is passed to the
        // WeChat handler.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {
        System.out.println("------------------------:" + baseResp.toString());
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The shared listener reacts only to the pay button.
            if (v.equals(payButton)) {
                if (payMethod == null) {
                    ToastUtil.showNewToast(getActivity(), "未选择支付方式");
                } else {
                    // The progress indicator is shown before the request, and the chosen method's
                    // value is sent through buildPayOrderParams.
                    setShowProgress(true);
                    String url = ApiPaths.payOrder(order.getId());
                    Map<String, Object> reqParams = PaymentLauncher.buildPayOrderParams(payMethod.getValue());
                    startHttpRequest(HttpMethod.PATCH, url, reqParams);
                }
            }
        }
    };



    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
     * message.
     */
    Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1: {// 支付宝支付结果
                    // For what == 1, msg.obj must be a Map<String, String>; the cast is unchecked
                    // and anything else fails here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        PaymentLauncher.paySuccess(getActivity());
                        // On success the user returns to MainActivityN with
                        // FLAG_ACTIVITY_CLEAR_TOP, removing this screen from the stack.
                        Intent intent=new Intent(getActivity(),MainActivityN.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        PaymentLauncher.paying(getActivity());
                    } else {
                        // Any other status, including a null one, is treated as a failure.
                        PaymentLauncher.payFailed(getActivity());

                    }
                    break;
                }
                case 2: {
                    // For what == 2, msg.obj is shown in a toast through string concatenation, so
                    // a null obj prints as "null".
                    ToastUtil.showNewToast(getActivity(), "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
