/*
 * Books a home service, either a blood-test event or a service plan, chosen by the type extra set
 * in one of the two static starters. The user picks an address with CitySelectActivity and a time
 * slot from dates fetched for that address, then submits the form. Every server call goes through
 * startHttpRequest, and its response comes back in requestDidSuccessful or requestDidError, which
 * match on method and path. A 400 when starting a plan opens a pregnancy-period picker. The choice
 * is saved to the profile, and a successful save runs submit again with the same form.
 */
package com.obsarix.agbuser.module.dossier.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.helper.BookingParamsBuilder;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.Address;
import com.obsarix.agbuser.business.model.dossier.BookDate;
import com.obsarix.agbuser.business.model.dossier.Contact;
import com.obsarix.agbuser.business.model.dossier.Service;
import com.obsarix.agbuser.business.model.service.ServicePlan;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.common.util.DateUtil;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.util.Validator;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.CitySelectActivity;
import com.obsarix.agbuser.module.dossier.view.BookDateDialog;
import com.obsarix.agbuser.module.mine.view.PregnancySelectDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约服务界面
 */
public class BookActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used when launching city selection, and matched in onActivityResult.
     */
    public static final int REQUEST_CITY_SELECT = 1;
    /**
     * 套餐或验血项目
     */
    private static final String EXTRA_DATA = "data";
    /**
     * 类型：1-血检项目，2-服务套餐
     */
    private static final String EXTRA_TYPE = "type";
    /**
     * These values go into EXTRA_TYPE and are copied into bookType. They decide which of event or
     * servicePlan is filled and which endpoints are called.
     */
    private static final int TYPE_EVENT = 1;
    private static final int TYPE_SERVICE_PLAN = 2;

    /**
     * Exactly one of event and servicePlan is set, depending on bookType. event is replaced by the
     * server copy once the detail request returns.
     */
    private Event event;
    private ServicePlan servicePlan;
    /** 预约选择的地址信息 */
    private Address selectedAddress;
    private TextView contactNameView;
    private EditText contactPhoneView;
    private TextView cityView;
    private EditText addressView;
    private TextView dateView;
    private Button submitButton;

    /**
     * Kept in a field so the listener created in requestDidError can dismiss the dialog it belongs
     * to.
     */
    private PregnancySelectDialog periodDialog;
    /** 1-血检项目, 2-服务套餐 */
    private int bookType;

    /**
     * Starts a booking for a blood-test event. onCreate then loads the event detail to prefill any
     * address already on record.
     */
    public static void startActivity(Context context, Event event) {
        Intent intent = new Intent(context, BookActivity.class);
        intent.putExtra(EXTRA_DATA, event);
        intent.putExtra(EXTRA_TYPE, TYPE_EVENT);
        context.startActivity(intent);
    }

    /**
     * Starts a booking for a service plan. No detail request is made, so the address starts empty.
     */
    public static void startActivity(Context context, ServicePlan servicePlan) {
        Intent intent = new Intent(context, BookActivity.class);
        intent.putExtra(EXTRA_DATA, servicePlan);
        intent.putExtra(EXTRA_TYPE, TYPE_SERVICE_PLAN);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type extra falls back to TYPE_EVENT. A missing data extra for the chosen type
        // closes the screen before any view is built. A type matching neither constant leaves both
        // fields null and still shows the form.
        bookType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_EVENT);
        if (bookType == TYPE_EVENT) {
            event = (Event) getIntent().getSerializableExtra(EXTRA_DATA);
            if (event == null) {
                finish();
                return;
            }
        } else if (bookType == TYPE_SERVICE_PLAN) {
            servicePlan = (ServicePlan) getIntent().getSerializableExtra(EXTRA_DATA);
            if (servicePlan == null) {
                finish();
                return;
            }
        }
        // initViews must run first, because initBaseLayout attaches listeners to the views it
        // looks up.
        initViews();
        initBaseLayout();
        if (bookType == TYPE_EVENT) {
            // The response is handled in requestDidSuccessful, which fills the city and address
            // fields from the event's existing service, if there is one.
            startHttpRequest(HttpMethod.GET, ApiPaths.getBloodEventDetail(event.getId()), null);
        }
    }

    /**
     * The city, date and submit views all share clickListener rather than this activity's own
     * onClick.
     */
    private void initBaseLayout() {
        cityView.setOnClickListener(clickListener);
        dateView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        setContentView(R.layout.main_activity_book);
        setTitle(getString(R.string.main_reservation_service));

        TextView tipView = (TextView) findViewById(R.id.tvTip);

        String tip = getResources().getString(R.string.subscribe_tip_content);
        SpannableString ss = new SpannableString(tip);

        // The first five characters are drawn at 13dp and the rest at 11dp. The true flag makes
        // the sizes dip rather than pixels. The tip string must be at least five characters long
        // for these ranges.
        ss.setSpan(new AbsoluteSizeSpan(13, true), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(11, true), 5, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setText(ss);

        contactNameView = (TextView) findViewById(R.id.tvContactName);
        contactPhoneView = (EditText) findViewById(R.id.etContactPhone);
        cityView = (TextView) findViewById(R.id.tvCity);
        dateView = (TextView) findViewById(R.id.tvDate);
        addressView = (EditText) findViewById(R.id.etAddress);
        submitButton = (Button) findViewById(R.id.btnSubmit);

        // The contact name and phone are prefilled from the signed-in user. The phone field uses
        // the username, and it stays editable.
        User user = AGBApplication.getInstance().getCurrentUser();
        contactNameView.setText(user.getName());
        contactPhoneView.setText(user.getUsername());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CITY_SELECT:
                if (resultCode == RESULT_OK) {
                    // The picked address replaces any prefilled one. The city line is shown as
                    // province-city-district, and the street text goes into the editable address
                    // field.
                    selectedAddress = (Address) data.getSerializableExtra("address");
                    cityView.setText(selectedAddress.getProvinceName() + "-" + selectedAddress.getCityName()+"-"+selectedAddress.getDistrictName());
                    addressView.setText(selectedAddress.getAddress());
                }
        }
    }

    /**
     * A date can only be requested after an address is chosen, because the slot query needs its
     * city and district ids. The returned slots come back through requestDidSuccessful.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.equals(cityView)) {
                CitySelectActivity.startActivityForResult(getActivity(), true, REQUEST_CITY_SELECT);
            } else if (v.equals(dateView)) {
                if (selectedAddress == null) {
                    ToastUtil.showNewToast(getActivity(), "请先选择预约城市");
                } else {
                    if (bookType == TYPE_EVENT) {
                        Map<String, Object> params =
                                BookingParamsBuilder.buildGetBookTimeParams(event.getId(), null, selectedAddress.getCityId(), selectedAddress.getDistrictId());
                        startHttpRequest(HttpMethod.GET, "/p/book_dates", params);
                    } else if (bookType == TYPE_SERVICE_PLAN) {
                        // A nursing plan (type 1) passes its id in the second argument, while a
                        // blood-test plan (type 3) passes it in the first, the same slot as an
                        // event id. Any other plan type sends no request.
                        if (servicePlan.getType() == 1) {  // 如果是护理套餐
                            Map<String, Object> params =
                                    BookingParamsBuilder.buildGetBookTimeParams(null, servicePlan.getId(), selectedAddress.getCityId(), selectedAddress.getDistrictId());
                            startHttpRequest(HttpMethod.GET, "/p/book_dates", params);
                        } else if (servicePlan.getType() == 3) {  // 如果是血检套餐
                            Map<String, Object> params =
                                    BookingParamsBuilder.buildGetBookTimeParams(servicePlan.getId(), null, selectedAddress.getCityId(), selectedAddress.getDistrictId());
                            startHttpRequest(HttpMethod.GET, "/p/book_dates", params);
                        }
                    }
                }
            } else if (v.equals(submitButton)) {
                submit();
            }

        }
    };

    /**
     * 提交开始预约
     */
    private void submit() {
        // Checks run in this order: the phone is a valid mobile number, an address is picked, the
        // street text is not empty, and a time is chosen. The first check that fails shows its
        // toast and stops.
        if (Validator.isMobileNumber(contactPhoneView.getText().toString().trim())) {
            if (selectedAddress != null) {
                if (!addressView.getText().toString().trim().isEmpty()) {
                    if (!dateView.getText().toString().trim().isEmpty()) {
                        // The typed street text overwrites the picked address object, so later
                        // bookings on this screen send the edited text.
                        selectedAddress.setAddress(addressView.getText().toString().trim());
                        String cDate = dateView.getText().toString().trim();


                        // showBookDates writes the date and the time joined by a space. Together
                        // they must match this pattern to parse into the booking time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            // If the text does not parse, the exception is printed in the catch
                            // below, and no request or toast follows.
                            Date oDate = format.parse(cDate);

                            Contact contact = new Contact();
                            contact.setName(contactNameView.getText().toString());
                            contact.setPhone(contactPhoneView.getText().toString());

                            // Events and type-3 plans post to the blood-service endpoint. Type-1
                            // plans post to their own plan-start path and send no item id.
                            if (bookType == TYPE_EVENT) {
                                Map<String, Object> params = BookingParamsBuilder.buildBloodBookParams(event.getId(), contact, DateUtil.dateToBJString(oDate), selectedAddress);
                                startHttpRequest(HttpMethod.POST, "/p/blood_services", params);
                            } else if (bookType == TYPE_SERVICE_PLAN) {
                                if (servicePlan.getType() == 1) {  // 如果是护理套餐
                                    Map<String, Object> params = BookingParamsBuilder.buildPackageBookParams(contact, DateUtil.dateToBJString(oDate), selectedAddress);
                                    startHttpRequest(HttpMethod.POST, ApiPaths.startServicePlan(servicePlan.getId()), params);
                                } else if (servicePlan.getType() == 3) {  // 如果是血检套餐
                                    Map<String, Object> params = BookingParamsBuilder.buildBloodBookParams(servicePlan.getId(), contact, DateUtil.dateToBJString(oDate), selectedAddress);
                                    startHttpRequest(HttpMethod.POST, "/p/blood_services", params);
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.showNewToast(getActivity(), "请选择预约时间");
                    }
                } else {
                    ToastUtil.showNewToast(getActivity(), "请填写预约地址");
                }
            } else {
                ToastUtil.showNewToast(getActivity(), "请先选择城市区域");
            }
        } else {
            ToastUtil.showNewToast(getActivity(), "联系人电话填写错误");
        }
    }

    /**
     * Both successful booking posts close the screen. A profile PATCH that succeeds calls submit
     * again, which re-runs the booking with the current form.
     */
    @Override
    public void requestDidSuccessful(HttpResponse httpResponse) {
        super.requestDidSuccessful(httpResponse);
        if (httpResponse.matchAPI(HttpMethod.POST, "/p/blood_services")) {
            finish();
        } else if (httpResponse.matchAPI(HttpMethod.GET, "/p/book_dates")) {
            // An empty or missing list opens no dialog and shows no message.
            List<BookDate> dates = httpResponse.parseListResult("dates", BookDate.class);
            if (dates != null && dates.size() > 0) {
                showBookDates(dates);
            }
        } else if (event != null && httpResponse.matchAPI(HttpMethod.GET, ApiPaths.getBloodEventDetail(event.getId()))) {
            // The server's event replaces the one passed in. Its blood record is read without a
            // null check, and the address is applied only when the service carries one.
            event = (Event) httpResponse.parseResult("bloodEvent", Event.class);
            Service service = event.getBlood().getService();
            if (service != null) {
                selectedAddress = service.getAddress();
                if (selectedAddress != null) {
                    cityView.setText(selectedAddress.getProvinceName() + "-" + selectedAddress.getCityName() + "-" + selectedAddress.getDistrictName());
                    addressView.setText(selectedAddress.getAddress());
                }
            }
        } else if (httpResponse.matchAPI(HttpMethod.POST, ApiPaths.startServicePlan(servicePlan.getId()))) {
            finish();
        } else if (httpResponse.matchAPI(HttpMethod.PATCH, ApiPaths.modifyInfo(AGBApplication.getInstance().getCurrentUser().getId()))) {
            AccountHelper.modifySuccess(httpResponse);
            submit();
        }

    }

    /**
     * A 400 from the plan-start post asks for the pregnancy period. The choice is PATCHed to the
     * user's profile, and the success handler then resubmits the booking. Cancelling the dialog
     * does nothing further.
     */
    @Override
    public void requestDidError(HttpResponse httpResponse) {
        super.requestDidError(httpResponse);
        if (servicePlan != null &&
                httpResponse.matchAPI(HttpMethod.POST, ApiPaths.startServicePlan(servicePlan.getId())) &&
                httpResponse.getCode() == 400) {
            periodDialog = new PregnancySelectDialog(getActivity(), new PregnancySelectDialog.OnPregnancySelectedListener() {
                @Override
                public void itemSeleted(String period) {
                    periodDialog.dismiss();
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("pregnantPeriod", period);
                    startHttpRequest(HttpMethod.PATCH, ApiPaths.modifyInfo(AGBApplication.getInstance().getCurrentUser().getId()), params);
                }

                @Override
                public void cancel() {
                }
            });
            periodDialog.show();
        }
    }

    /**
     * Opens the slot picker. Confirming a slot writes "date time" into the date field, which
     * submit later parses.
     */
    private void showBookDates(List<BookDate> dates) {
        BookDateDialog dialog = new BookDateDialog(getActivity(), dates);
        dialog.setOnClickOkListener(new BookDateDialog.OnBookDateConfirmListener() {

            @Override
            public void onClickOk(String date, String time) {
                dateView.setText(date + " " + time);
            }
        });
        dialog.show();
    }

    /**
     * Clicks are handled by clickListener, so this method from the implemented interface stays
     * empty.
     */
    @Override
    public void onClick(View v) {

    }
}
