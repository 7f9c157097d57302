/*
 * Shows the service overview: cost rows taken from a treatment package and an HTML description
 * taken from the patient's diagnosis. The package may arrive before or after the views exist.
 * setTreatmentPackage always keeps it, and initViews replays it into the newly created adapter.
 * Each view creation requests /p/patient_diagnosis, and the response's plan description is loaded
 * into the web view through setDesc.
 */
package com.obsarix.agbuser.module.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.TreatmentPackage;
import com.obsarix.agbuser.business.model.service.Diagnosis;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.common.view.SimpleWebView;
import com.obsarix.agbuser.module.service.adaper.PandectItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：服务总览
 */
public class ServicePandectFragment extends BaseFragment {

    private TreatmentPackage treatmentPackage;

    private ListView listView;
    private PandectItemAdapter adapter;
    private SimpleWebView descView;

    /**
     * Builds four cost rows in this fixed order: tests, doctor, nurse, archive. The package, its
     * pack and the pack item must be non-null. Before onCreateView creates the adapter, the rows
     * are built again there.
     */
    public void setTreatmentPackage(TreatmentPackage treatmentPackage) {
        this.treatmentPackage = treatmentPackage;
        List<PandectItemAdapter.PandectItem> pandectItems = new ArrayList<>();

        //检测费用
        PandectItemAdapter.PandectItem bloodItem = new PandectItemAdapter.PandectItem();
        bloodItem.setTitle("检测费用");
        bloodItem.setCost(treatmentPackage.getPack().getItem().getBloodEvent());
        pandectItems.add(bloodItem);

        //医生管理费用
        PandectItemAdapter.PandectItem doctorItem = new PandectItemAdapter.PandectItem();
        doctorItem.setTitle("医生管理费用");
        doctorItem.setCost(treatmentPackage.getPack().getItem().getDoctorManagement());
        pandectItems.add(doctorItem);

        //护士上门费用
        PandectItemAdapter.PandectItem nurseItem = new PandectItemAdapter.PandectItem();
        nurseItem.setTitle("护士上门费用");
        nurseItem.setCost(treatmentPackage.getPack().getItem().getNurseService());
        pandectItems.add(nurseItem);

        //健康档案整理
        PandectItemAdapter.PandectItem archiveItem = new PandectItemAdapter.PandectItem();
        archiveItem.setTitle("健康档案整理");
        archiveItem.setCost(treatmentPackage.getPack().getItem().getArchiveManagement());
        pandectItems.add(archiveItem);

        if (adapter != null) adapter.setPandectItemList(pandectItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.service_pandect_fragment, null);

        initViews(rootView);
        // Requested on every view creation regardless of visibility, since fetchData here is
        // empty.
        startHttpRequest(HttpMethod.GET, "/p/patient_diagnosis", null);

        return rootView;
    }


    @Override
    protected void fetchData() {

    }

    public void setDesc(String desc) {
        // Called before initViews assigns descView, the description is dropped rather than kept
        // for later.
        if (descView != null) {
            descView.getSettings().setBuiltInZoomControls(false);
            descView.loadDataWithBaseURL("about:blank", desc, "text/html", "utf-8", null);
        }
    }

    private void initViews(View rootView) {
        //服务总览列表
        listView = (ListView) rootView.findViewById(R.id.lvPandect);
        adapter = new PandectItemAdapter(getContext());
        listView.setAdapter(adapter);
        // Runs after the adapter is attached to the list, so the replayed cost rows reach the
        // screen.
        if (treatmentPackage != null) setTreatmentPackage(treatmentPackage);

        //服务总览描述
        descView = (SimpleWebView) rootView.findViewById(R.id.wvDesc);
    }

    @Override
    public void requestDidSuccessful(HttpResponse http) {
        super.requestDidSuccessful(http);

        if (http.matchAPI(HttpMethod.GET, "/p/patient_diagnosis")) {
            Diagnosis diagnosis = http.parseResult("diagnosis", Diagnosis.class);
            // A response without a diagnosis leaves the description unchanged.
            if (diagnosis != null) setDesc(diagnosis.getPlanDesc());
        }
    }
}
