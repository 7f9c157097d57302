/*
 * Shows report item categories in a pull-to-refresh list and opens DataIndexListActivity for the
 * tapped category. The categories come from one GET request. fetchData starts it once the view
 * exists and the page is visible, and every pull-to-refresh starts it again. Each successful
 * response replaces the adapter's data and ends the refresh state.
 */
package com.obsarix.agbuser.module.dossier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.mine.DataIndexCategory;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.dossier.activity.DataIndexListActivity;
import com.obsarix.agbuser.module.dossier.adapter.DataIndexCategoryAdapter;

import java.util.List;

public class DataIndexCategoryFragment extends BaseFragment {
    /**
     * Together with userVisible these gate fetchData. dataLoaded stays true after the first
     * request even if that request fails, so later fetchData calls do nothing and only a
     * pull-to-refresh asks again.
     */
    private boolean viewCreated = false, dataLoaded = false;

    private DataIndexCategoryAdapter adapter;
    private XListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dossier_data_index, null);
        initView(view);
        viewCreated = true;
        fetchData();
        return view;
    }

    @Override
    protected void fetchData() {
        if(userVisible && viewCreated && !dataLoaded) {
            requestCategories();
            dataLoaded = true;
        }
    }

    /**
     * 查询分类
     */
    private void requestCategories() {
        startHttpRequest(HttpMethod.GET, "/p/report_item_categorys", null);
    }

    /**
     * 初始化UI
     * @param view
     */
    private void initView(View view) {
        listView = (XListView) view.findViewById(R.id.lvDataIndex);
        adapter = new DataIndexCategoryAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                requestCategories();
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataIndexCategory category = (DataIndexCategory) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getContext(), DataIndexListActivity.class);
                // putExtra only accepts this because DataIndexCategory is Serializable or
                // Parcelable.
                intent.putExtra("category", category);
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        // Parses the categorys array without checking which API answered, which works because this
        // fragment issues only the category request.
        List<DataIndexCategory> categories = response.parseListResult("categorys", DataIndexCategory.class);
        adapter.setCategorys(categories);
        // Ends the pull-to-refresh state whether the response came from the first load or from a
        // refresh.
        listView.stopRefresh();
    }
}
