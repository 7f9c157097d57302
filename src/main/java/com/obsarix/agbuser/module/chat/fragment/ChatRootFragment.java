/*
 * Shows the message tab as a pull-to-refresh list holding at most one row: the doctor bound to the
 * current user, rendered by DoctorListAdapter. onCreateView builds the views and sets viewCreated,
 * and the fetchData override reloads only when the fragment is visible and those views exist. An
 * empty list shows a placeholder whose button opens the doctor-binding screen, and tapping a row
 * opens ChatActivity.
 */
package com.obsarix.agbuser.module.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.view.XHeaderViewNoData;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.account.activity.BundleDoctorActivity;
import com.obsarix.agbuser.module.chat.activity.ChatActivity;
import com.obsarix.agbuser.module.chat.adapter.DoctorListAdapter;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表
 */
public class ChatRootFragment extends BaseFragment {

    private XListView listView;

    /**
     * Guards fetchData, which can be called before onCreateView; without it loadDoctors would
     * touch a null listView.
     */
    private boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setContentUI(R.layout.chat_root_fragment);
        viewCreated = true;
        initViews(view);

        return view;
    }

    @Override
    protected void fetchData() {
        // Both conditions are needed: visible but not yet created would use a null list, and
        // created but hidden would load needlessly.
        if (userVisible) {
            if (viewCreated) {
                loadDoctors();
            }
        }
    }

    private void initViews(View view) {

        headerBar.setMiddleText("消息");
        headerBar.setLeftAreaShow(false);
        headerBar.setVisibility(View.VISIBLE);

        listView = (XListView) view.findViewById(R.id.lvDoctor);
        listView.getHeaderViewNoData().setIconResource(R.drawable.img_doctor_bundle_normal);
        listView.getHeaderViewNoData().setMessage("您还没有绑定医生哦");
        listView.getHeaderViewNoData().showTryAgainButton(true, "绑定医生");

        listView.setHeaderViewNoDataListener(new XHeaderViewNoData.OnTryAgainClickListener() {
            @Override
            public void onTryAgainClick() {
                // Passes 2 to BundleDoctorActivity, whose meaning is defined there.
                BundleDoctorActivity.startActivity(getActivity(), 2);
            }
        });

        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                          // The item comes from the adapter the list holds; only a non-null item
                          // opens ChatActivity.
                          ADDoctor doctor = (ADDoctor) parent.getAdapter().getItem(position);
                          if (doctor != null) {
                              Intent intent = new Intent(getActivity(), ChatActivity.class);
                              startActivity(intent);
                          }
                    }
                }
        );

        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // A pull rebuilds the list from the current user rather than querying a server.
                loadDoctors();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Builds a fresh list on every call, adds the user's doctor when one is set, and replaces the
     * adapter; stopping both refresh and load-more afterwards ends any indicator a pull gesture
     * started. getCurrentUser is dereferenced directly, so a logged-in user is required.
     */
    private void loadDoctors() {

        List<ADDoctor> doctors = new ArrayList<>();
        User user = AGBApplication.getInstance().getCurrentUser();
        if (user.getDoctor() != null ) {
            doctors.add(user.getDoctor());
        }
        DoctorListAdapter adapter = new DoctorListAdapter(getActivity(), doctors);
        listView.setAdapter(adapter);
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
