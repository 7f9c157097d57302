/*
 * Shows a treatment package on a ViewPager with a horizontal tab bar kept in step with it. When
 * needPayment is set, it also shows a submit section that creates a receipt for the package.
 * initBaseLayout wires the pager and tabs, requests the package by id, then builds the payment
 * section. The GET response feeds PlanDetailPagerAdapter and the price. Submitting POSTs packageId
 * to /p/receipts, and the Order state chooses between launching PaymentActivity and toasting then
 * finishing, the same mapping BloodTestDetailActivity uses.
 */
package com.obsarix.agbuser.module.service.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarix.agbuser.AppConfig;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.TreatmentPackage;
import com.obsarix.agbuser.business.model.payment.Order;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.view.SmoothCheckBox;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.WebActivity;
import com.obsarix.agbuser.module.payment.PaymentActivity;
import com.obsarix.agbuser.module.service.adaper.PlanDetailPagerAdapter;
import com.obsarix.agbuser.module.service.adaper.TabBarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagePlanDetailActivity extends BaseActivity {
    private final static String EXTRA_DATA = "data";
    private final static String EXTRA_PAYMENT = "payment";
    /**
     * Request code passed to PaymentActivity when the receipt still needs paying.
     */
    private static final int REQUEST_PAY = 0x01;

    private RecyclerView tabBar;
    private ViewPager viewPager;
    private TabBarAdapter tabAdapter;
    private PlanDetailPagerAdapter pagerAdapter;
    private TextView totalPriceView;

    private SmoothCheckBox agreementCheckBox;
    private TextView agreementLink;
    private Button submitButton;

    private String packageId;
    private boolean needPayment;

    public static void startActivity(Context context, String packageId, boolean needPayment) {
        Intent intent = new Intent(context, PagePlanDetailActivity.class);
        intent.putExtra(EXTRA_DATA, packageId);
        intent.putExtra(EXTRA_PAYMENT, needPayment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageId = getIntent().getStringExtra(EXTRA_DATA);
        // A missing extra defaults to true, so the payment section is shown unless the caller
        // passes false.
        needPayment = getIntent().getBooleanExtra(EXTRA_PAYMENT, true);

        initBaseLayout();
    }

    private void initBaseLayout() {
        setContentView(R.layout.service_plan_detail_activity);
        setTitle("年度计划");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        totalPriceView = (TextView) findViewById(R.id.tvTotalPrice);

        pagerAdapter = new PlanDetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // This listener uses tabAdapter and tabBar, which are assigned further down; it only fires
        // on a page change after setup, when both are set.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight matching the page, then scrolls the bar so the selected
                // tab is in view.
                tabAdapter.setCurrentItem(i);
                // 划动顶部工具条
                tabBar.smoothScrollToPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tabBar = (RecyclerView) findViewById(R.id.tabBar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabBar.setLayoutManager(linearLayoutManager);

        // The tabs are added in order, so tab index 0 and 1 line up with pager positions: tab
        // clicks call viewPager.setCurrentItem(position), and page changes call
        // tabAdapter.setCurrentItem(i).
        List<TabBarAdapter.TabBarItem> dataList = new ArrayList<>();
        TabBarAdapter.TabBarItem tabBarItem = new TabBarAdapter.TabBarItem();
        tabBarItem = new TabBarAdapter.TabBarItem();
        tabBarItem.setTitle("周期检查");
        dataList.add(tabBarItem);
        tabBarItem = new TabBarAdapter.TabBarItem();
        tabBarItem.setTitle("计划详情");
        dataList.add(tabBarItem);

        tabAdapter = new TabBarAdapter(this, dataList);

        tabBar.setAdapter(tabAdapter);
        tabAdapter.setServiceTabBarAdapterListener(new TabBarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // The initial highlight matches the pager's starting item 0, since setCurrentItem(0) on
        // the pager happened before the page listener could sync the tabs.
        tabAdapter.setCurrentItem(0);

        // The package request goes out before the payment views are built; its result is handled
        // in requestDidSuccessful, which uses pagerAdapter and totalPriceView, both assigned
        // above.
        startHttpRequest(HttpMethod.GET, ApiPaths.getTreamentPackage(packageId), null);

        View paymentLayout = findViewById(R.id.llPayment);
        // The button, checkbox and link are found only in this branch and stay null when payment
        // is not needed.
        if (needPayment) {
            paymentLayout.setVisibility(View.VISIBLE);

            submitButton = (Button) findViewById(R.id.btnSubmit);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // agreementCheckBox is assigned just below, but it is read only when the
                    // button is clicked, after initBaseLayout has completed.
                    if (agreementCheckBox.isChecked()) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("packageId", packageId);
                        startHttpRequest(HttpMethod.POST, "/p/receipts", params);
                    } else {
                        ToastUtil.showNewToast(getActivity(), "请先勾选“已阅读服务协议");
                    }
                }
            });
            agreementCheckBox = (SmoothCheckBox) findViewById(R.id.cbAgreement);
            // Starts checked, so a user who does not untick it can submit straight away.
            agreementCheckBox.setChecked(true);
            agreementLink = (TextView) findViewById(R.id.tvAgreement);

            agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            agreementLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agreement page URL is the configured HTTP host plus a fixed path and
                    // query.
                    String url = new AppConfig().httpHost() + "/p/user_agreement?q=1";
                    WebActivity.startActivity(getActivity(), "用户协议", url);
                }
            });

        } else {
            paymentLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        if (response.matchAPI(HttpMethod.GET, ApiPaths.getTreamentPackage(packageId))) {
            // The package is parsed from the "package" key and handed to the pager; totalPriceView
            // was looked up outside the needPayment branch, so the price is set in both modes, for
            // example a price of 1200 shows as "¥ 1200".
            TreatmentPackage treatmentPackage = response.parseResult("package", TreatmentPackage.class);
            pagerAdapter.setTreatmentPackage(treatmentPackage);
            totalPriceView.setText("\u00a5 " + treatmentPackage.getPack().getPrice());
        } else if (response.matchAPI(HttpMethod.POST, "/p/receipts")) {
            Order order = response.parseResult("receipt", Order.class);
            if (order != null) {
                // UNKNOWN, NON_PAYMENT and PAYMENTING open the payment screen for a result; every
                // other state listed here shows a message and closes this screen.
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
                // A receipt that fails to parse is reported to the user and the screen closes.
                ToastUtil.showNewToast(getActivity(), "数据错误，请重试！");
                finish();
            }
        }
    }
}
