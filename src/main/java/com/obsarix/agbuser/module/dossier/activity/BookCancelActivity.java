/*
 * Shows the test items of a booked blood-test event and lets the user cancel the booking from the
 * nav bar's right text. The screen loads the event detail first. After a successful cancel, it
 * saves the returned event, sends a local EVENT_ACTION broadcast and closes.
 */
package com.obsarix.agbuser.module.dossier.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.helper.EventSaveThread;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.service.view.BloodItemView;

/**
 * 血检预约取消界面
 *
 */
public class BookCancelActivity extends BaseActivity {
    private static final String EXTRA_DATA = "data";
    private Event event;
    private BloodItemView itemView;

    public static void startActivity(Context context, Event event) {
        Intent intent = new Intent(context, BookCancelActivity.class);
        intent.putExtra(EXTRA_DATA, event);
        context.startActivity(intent);
    }

    /**
     * This starter launches the screen for a result, but the screen itself never sets one.
     */
    public static void startActivityForResult(Activity context, Event event, int requestCode) {
        Intent intent = new Intent(context, BookCancelActivity.class);
        intent.putExtra(EXTRA_DATA, event);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the event extra the screen closes before any layout is set. Otherwise the layout
        // is built first, because the detail response writes into itemView.
        event = (Event) getIntent().getSerializableExtra(EXTRA_DATA);
        if (event == null) {
            finish();
        } else {
            initBaseLayout();
            startHttpRequest(HttpMethod.GET, ApiPaths.getBloodEventDetail(event.getId()), null);
        }
    }

    @Override
    public void requestDidSuccessful(HttpResponse httpResponse) {
        super.requestDidSuccessful(httpResponse);
        // Both branches replace event with the server's copy. The cancel branch's path is built
        // from the current event's id.
        if (httpResponse.matchAPI(HttpMethod.GET, ApiPaths.getBloodEventDetail(event.getId()))) {
            event = (Event) httpResponse.parseResult("bloodEvent", Event.class);
            itemView.setTestItems(event.getBlood().getItems());
        } else if (httpResponse.matchAPI(HttpMethod.POST, ApiPaths.cancelBloodBook(event.getId()))) {
            event = (Event) httpResponse.parseResult("bloodEvent", Event.class);

            // The updated event is saved through EventSaveThread, then an in-process broadcast
            // with action EVENT_ACTION is sent before the screen closes.
            new EventSaveThread().saveEvent(event);
            Intent intent = new Intent();
            intent.setAction("EVENT_ACTION");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);


            finish();

        }
    }

    private void initBaseLayout() {
        setContentView(R.layout.main_activity_blood_test_unbook_state);
        setTitle(event.getName());
        setRightText("取消预约");
        itemView = (BloodItemView) findViewById(R.id.view);
    }

    @Override
    public void onClickNavBarRightText() {
        super.onClickNavBarRightText();
        // Cancellation is sent as soon as the right text is tapped, with no confirmation step, and
        // its result is handled in requestDidSuccessful.
        startHttpRequest(HttpMethod.POST, ApiPaths.cancelBloodBook(event.getId()), null);
    }
}
