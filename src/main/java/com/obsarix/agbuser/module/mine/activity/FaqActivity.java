/*
 * Shows frequently asked questions fetched from /p/faqs in a pull-to-refresh list. The request is
 * sent on create and again on each refresh, and every successful response is parsed as the faqs
 * array and given to the adapter.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.os.Bundle;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.mine.Faq;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.mine.adapter.FaqAdapter;

import java.util.List;

public class FaqActivity extends BaseActivity {

    private XListView listView;
    private FaqAdapter faqAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_faq_activity);
        setTitle("常见问题");
        listView = (XListView) findViewById(R.id.lvFaq);
        listView.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {
                initBaseLayout();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Starts with no list. Data arrives only through requestDidSuccessful.
        faqAdapter = new FaqAdapter(this, null);
        listView.setAdapter(faqAdapter);
        initBaseLayout();
    }

    private void initBaseLayout() {
        startHttpRequest(HttpMethod.GET, "/p/faqs", null);
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        // Any successful response is read as a faq list, since /p/faqs is the only request this
        // screen sends. stopRefresh ends the refresh indicator.
        List<Faq> faqList = response.parseListResult("faqs", Faq.class);
        faqAdapter.setFaqList(faqList);
        listView.stopRefresh();
    }
}
