/*
 * Lists the current user's medication reminders from local storage and lets each one be muted or
 * unmuted through the server. initViews sets up the list and, after a 300 ms delay, asks it to
 * auto-refresh; the refresh callback loads the events in initBaseLayout. A toggle sends a PATCH
 * with the negated flag. Only on success does requestDidSuccessful flip the local event, save it
 * and redraw.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.persistent.dao.DrugEventDAO;
import com.obsarix.agbuser.business.persistent.po.event.DrugEvent;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.mine.adapter.DrugEventAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugHintActivity extends BaseActivity {

    private XListView listView;
    private DrugEventAdapter adapter;
    /**
     * Filled on each refresh from DrugEventDAO. Adapter positions index into this list.
     */
    private List<DrugEvent> drugEvents;
    private DrugEvent currentEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_drug_tip);
        setTitle("用药提醒");
        initViews();
    }

    private void initBaseLayout() {
        DrugEventDAO drugEventDAO=new DrugEventDAO(getActivity());
        drugEvents = drugEventDAO.findByUser(AGBApplication.getInstance().getCurrentUser());
        // The listener is set again on every refresh and looks up the event by position in the
        // list loaded just above.
        adapter.setItemAction(new DrugEventAdapter.DrugEventListener() {
            @Override
            public void siteDisableNotify(int position, boolean disableNotify) {
                DrugEvent drugEvent = drugEvents.get(position);
                toggleDisableNotify(drugEvent);
            }
        });
        adapter.setDatas(drugEvents);
        // The layout animation is loaded only once, so later refreshes keep the existing
        // controller.
        if (listView.getLayoutAnimation() == null) {
            LayoutAnimationController lca = AnimationUtils.loadLayoutAnimation(
                    getActivity(), R.anim.list_anim);
            listView.setLayoutAnimation(lca);
        }
        // Both load indicators are stopped here because the events come straight back from the DAO
        // call above.
        listView.stopLoadMore();
        listView.stopRefresh();
        // A null or empty result replaces the loading text with the no-data message.
        if (drugEvents == null || drugEvents.size() == 0) {
            listView.getHeaderViewNoData().setMessage("无用药提醒数据");
        }
    }

    private void toggleDisableNotify(DrugEvent drugEvent) {
        // The last toggled reminder. The response handler flips the one whose path it answers.
        currentEvent = drugEvent;
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends the opposite of the current flag, so false is sent as true. The local event stays
        // unchanged until the server answers.
        params.put("disableNotify", !drugEvent.isDisableNotify());
        startHttpRequest(HttpMethod.PATCH,
                ApiPaths.siteDrugHintNotify(drugEvent.getId()), params);
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        DrugEventDAO drugEventDAO=new DrugEventDAO(getActivity());
        // The event whose PATCH path matches the response is picked. If none matches, the last
        // toggled one is used. Flipping it then matches what was sent: a flag of false, sent as
        // true, becomes true.
        for (DrugEvent drugEvent : drugEvents)
            if (response.matchAPI(HttpMethod.PATCH, ApiPaths.siteDrugHintNotify(drugEvent.getId())))
                currentEvent = drugEvent;
        currentEvent.setDisableNotify(!currentEvent.isDisableNotify());
        drugEventDAO.saveOrUpdate(currentEvent);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        listView = (XListView) findViewById(R.id.lvDrugTip);
        listView.getHeaderViewNoData().setMessage("正在加载中...");
        listView.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {
                initBaseLayout();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // drugEvents is still null here. The adapter gets its data from setDatas on refresh.
        adapter = new DrugEventAdapter(getActivity(), drugEvents);
        listView.setAdapter(adapter);
        // autoRefresh runs 300 ms after creation. onRefresh is the only place the reminders are
        // loaded.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.autoRefresh();
            }
        }, 300);
    }

}
