/*
 * Shows the details of a booked blood-test event: time, nurse, address and the test items. The
 * event passed in supplies the title and id, and the full record is fetched from the server and
 * drawn by fillDetail. A cancel response, if one arrives, saves the event, sends a local
 * EVENT_ACTION broadcast and closes the screen.
 */
package com.obsarix.agbuser.module.dossier.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.Address;
import com.obsarix.agbuser.business.model.dossier.Assistant;
import com.obsarix.agbuser.business.model.dossier.Service;
import com.obsarix.agbuser.business.model.dossier.TestItem;
import com.obsarix.agbuser.business.helper.EventSaveThread;
import com.obsarix.agbuser.business.persistent.po.event.BloodEvent;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.CircleImageView;
import com.obsarix.agbuser.module.dossier.view.QrCodeDialog;

import java.util.List;

/**
 * 预约详情界面
 *
 */
public class BookedDetailActivity extends BaseActivity {
    private static final String EXTRA_DATA = "data";
    private Event event;

    private TextView bookTimeView;
    private TextView cityView;
    private TextView addressView;
    private LinearLayout itemsContainer;

    public static void startActivity(Context context, Event event) {
        Intent intent = new Intent(context, BookedDetailActivity.class);
        intent.putExtra(EXTRA_DATA, event);
        context.startActivity(intent);
    }

    /**
     * This starter launches the screen for a result, but the screen itself never sets one.
     */
    public static void startActivityForResult(Activity context, Event event, int requestCode) {
        Intent intent = new Intent(context, BookedDetailActivity.class);
        intent.putExtra(EXTRA_DATA, event);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the event extra the screen closes. Otherwise the views are looked up before the
        // detail request, because fillDetail writes into them when it returns.
        event = (Event) getIntent().getSerializableExtra(EXTRA_DATA);
        if (event == null) {
            finish();
        } else {
            initViews();
            initBaseLayout();
        }

    }

    @Override
    public void requestDidSuccessful(HttpResponse httpResponse) {
        super.requestDidSuccessful(httpResponse);
        // The fetched event replaces the one from the intent before fillDetail reads its blood
        // record.
        if (httpResponse.matchAPI(HttpMethod.GET, ApiPaths.getBloodEventDetail(event.getId()))) {
            event = (Event) httpResponse.parseResult("bloodEvent", Event.class);
            fillDetail();
        } else if (httpResponse.matchAPI(HttpMethod.POST, ApiPaths.cancelBloodBook(event.getId()))) {
            event = (Event) httpResponse.parseResult("bloodEvent", Event.class);

            // This saves the event, then broadcasts EVENT_ACTION locally and closes, the same
            // handling as BookCancelActivity.
            new EventSaveThread().saveEvent(event);
            Intent intent = new Intent();
            intent.setAction("EVENT_ACTION");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);


            finish();
        }
    }

    private void initBaseLayout() {
        startHttpRequest(HttpMethod.GET, ApiPaths.getBloodEventDetail(event.getId()), null);
    }

    private void initViews() {
        setContentView(R.layout.main_activity_blood_test_state);
        setTitle(event.getName());

        cityView = (TextView) findViewById(R.id.tvCity);
        addressView = (TextView) findViewById(R.id.tvAddress);
        bookTimeView = (TextView) findViewById(R.id.tvBookTime);
        itemsContainer = (LinearLayout) findViewById(R.id.listview);

    }

    private void showMessage(String content) {
        QrCodeDialog dialog = new QrCodeDialog(getActivity(), content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Does nothing when the event has no blood record. The service time, when present, overrides
     * the booking time set just before it.
     */
    private void fillDetail() {
        BloodEvent blood = event.getBlood();

        if (blood != null) {
            // Only the first 16 characters are kept, which is the yyyy-MM-dd HH:mm part of a
            // timestamp that also has seconds. The string must have at least that many characters.
            bookTimeView.setText(blood.getExecTime().substring(0, 16));  // 取日期的年月日时分，过滤秒
            Service service = blood.getService();

            TextView nurseView = (TextView) findViewById(R.id.tvNurse);

            CircleImageView avatarView = (CircleImageView) findViewById(R.id.ivAvatarNurse);

            if (service != null) {
                // State 1 means no nurse has taken the order yet, so the avatar is hidden. Any
                // other state reads the assistant's name and avatar without a null check.
                if (service.getState() == 1) {
                    nurseView.setText("护士未接单");
                    avatarView.setVisibility(View.GONE);
                } else {
                    Assistant assistant = service.getAssistant();
                    nurseView.setText(assistant.getName());
                    avatarView.loadImage(assistant.getAvatar());
                }
                bookTimeView.setText(service.getTime().substring(0, 16)); // 使用服务时间

                Address address = service.getAddress();
                if (address != null) {
                    cityView.setText(address.getProvinceName() + "-" + address.getCityName() + "-" + address.getDistrictName());
                    addressView.setText(address.getAddress());
                }
            }

            // 预约的项目列表
            List<TestItem> items = blood.getItems();
            // Rows are appended without clearing the container first, so each call adds another
            // copy of the list.
            if (items != null && items.size() != 0) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                for (int i = 0; i < items.size(); i++) {

                    // Inflating with a null parent drops the item layout's own root layout
                    // parameters, and the container applies its defaults instead.
                    View view = inflater.inflate(R.layout.blood_test_detail_item, null);
                    TextView nameView = (TextView) view.findViewById(R.id.tvName);
                    nameView.setText(items.get(i).getName());
                    itemsContainer.addView(view);

                }
            }


        }

    }
}
