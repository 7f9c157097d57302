/*
 * Home screen fragment. Creating its view registers a local broadcast receiver, binds the panels
 * and calls fetchData. Once the view exists and the fragment is visible, fetchData fills the
 * panels from the current user's cached data in preferences and then requests five endpoints.
 * requestDidSuccessful routes each response by method and path, caches the data the home screen
 * needs, and updates the matching panel. A top-data response that asks about stopping medication
 * opens a dialog whose answer is posted to "/p/stop_drug". The "DRUG_HINT_ACTION" broadcast
 * re-requests only the top data.
 */
package com.obsarix.agbuser.module.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.dossier.LatestDataIndex;
import com.obsarix.agbuser.business.model.main.HomeTopData;
import com.obsarix.agbuser.business.model.main.LatestNews;
import com.obsarix.agbuser.business.model.mine.AdviceStore;
import com.obsarix.agbuser.business.persistent.po.Advice;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.obsarix.agbuser.module.dossier.activity.AdviceActivity;
import com.obsarix.agbuser.module.main.view.LatestAdviceView;
import com.obsarix.agbuser.module.main.view.LatestAssessView;
import com.obsarix.agbuser.module.main.view.LatestDataIndexView;
import com.obsarix.agbuser.module.main.view.LatestNewsView;
import com.obsarix.agbuser.module.main.view.LatestTestView;
import com.obsarix.agbuser.module.mine.view.DoctorCommentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment {
	public static String TAG = "HomeFragment";
	private AGBPreferencesManager preferencesManager;

	private LatestAssessView assessView;
	private LatestNewsView newsView;
	private LatestDataIndexView dataIndexView;
	private LatestTestView testView;
	private ScrollView scrollView;
	private DoctorCommentView commentView;
	/**
	 * The advice panel, which both fetchData and the instructions response refresh through
	 * updateData.
	 */
	public LatestAdviceView adviceView;

	private EventChangeReceiver eventReceiver;

	private List<Button> buttons = new ArrayList<>();

	/**
	 * fetchData returns early until this is true, because the panel fields it uses are only
	 * assigned in bindViews.
	 */
	private boolean viewCreated = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Preferences are built on the application context and back every per-user cache read and
		// write in this fragment.
		preferencesManager = new AGBPreferencesManager(getActivity().getApplicationContext());

		// onCreateView can run again on the same fragment instance. Unregistering the earlier
		// receiver first keeps a single registration.
		if (eventReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(eventReceiver);
		}
		eventReceiver = new EventChangeReceiver() ;
		IntentFilter filter = new IntentFilter();
		// Only this action is handled. The receiver reacts by reloading the top data.
		filter.addAction("DRUG_HINT_ACTION");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(eventReceiver, filter);

		View contentView = inflater.inflate(R.layout.main_home_fragment, null);
		bindViews(contentView);
		// Set before fetchData so the view guard passes on this first call.
		viewCreated = true;
		fetchData();

		return contentView;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView, which is why the receiver is only
		// unregistered here.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(eventReceiver);
        super.onDestroy();
	}

	private void bindViews(View contentView) {
		assessView = (LatestAssessView) contentView.findViewById(R.id.latestAssessView);
		newsView = (LatestNewsView) contentView.findViewById(R.id.letestNewsView);
		dataIndexView = (LatestDataIndexView) contentView.findViewById(R.id.letestIndexDataView);
		testView = (LatestTestView) contentView.findViewById(R.id.letestTestView);
		scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);

		commentView = (DoctorCommentView) contentView.findViewById(R.id.doctorCommentView);
		adviceView = (LatestAdviceView) contentView.findViewById(R.id.letestAdviceView);

		// Tapping the advice panel opens AdviceActivity.
		adviceView.setLatestAdviceViewListener(new LatestAdviceView.AdviceClickListener() {
			@Override
			public void onAdviceClick() {
				Intent intent = new Intent(getContext(), AdviceActivity.class);
				startActivity(intent);
			}
		});
	}

	private void requestActiveBloodEvent() {
		startHttpRequest(HttpMethod.GET, "/p/main_page_data/active_blood_event", null);
	}

	private void requestTopData() {
		startHttpRequest(HttpMethod.GET, "/p/main_page_data/top", null);
	}
	
	public void reqNewsData() {
		// page 1 with limit 1 asks for only the newest item, which is all the news panel shows.
		Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
		params.put("limit", 1);
		startHttpRequest(HttpMethod.GET, "/p/latests", params);
	}

	public void reqAdvice() {
		Map<String, Object> params = new HashMap<>();
		// limit 1 requests only the latest instruction.
		params.put("limit", 1);
		startHttpRequest(HttpMethod.GET, "/p/instructions", params);
	}

	private void requestLastCheckData() {
		startHttpRequest(HttpMethod.GET, "/p/main_page_data/last_check_data", null);
	}

	@Override
	protected void fetchData() {
		// Both the view and visibility must be ready. userVisible comes from BaseFragment.
		if (!viewCreated || !userVisible) {
			return;
		}
		// Cached values are shown straight away for the current user. The network responses below
		// then overwrite them.
		HomeTopData topData = preferencesManager.getHomeTopData(AGBApplication.getInstance().getCurrentUser());

		if (topData != null) {
			assessView.setHomeTopData(topData);
			commentView.setHomeTopData(topData);
		}

		List<LatestDataIndex> list = preferencesManager.getLatestDataIndex(AGBApplication.getInstance().getCurrentUser());
		// A null or empty cached list leaves the indicator panel as it is.
		if (list != null && list.size() > 0) {
			dataIndexView.setDataIndexList(list);
		}

		LatestNews news = preferencesManager.getLatestNews(AGBApplication.getInstance().getCurrentUser());
		if (news != null) {
			newsView.setNews(news);
		}

		// The advice panel is refreshed from its own stored data before the instructions request
		// returns.
		adviceView.updateData();

		// The five requests don't depend on each other. Each response is matched by path in
		// requestDidSuccessful, so their arrival order doesn't matter.
		requestTopData();
		reqNewsData();
		requestLastCheckData();
		requestActiveBloodEvent();
		reqAdvice();
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		if (response.matchAPI(HttpMethod.GET, "/p/main_page_data/top")) {
			// The untyped response data is serialised back to JSON and parsed again. This turns it
			// into a HomeTopData object.
			HomeTopData topData = JSON.parseObject(JSON.toJSONString(response.getData()), HomeTopData.class);
			if (topData != null) {
				preferencesManager.saveHomeTopData(AGBApplication.getInstance().getCurrentUser(), topData);

				assessView.setHomeTopData(topData);

				commentView.setHomeTopData(topData);
				// The stop-medication dialog opens only when the server sets this flag. It opens
				// after the panels are updated.
				if (topData.isPromptStopDrug()) {
					showStopDrugDialog();
				}
			}
		} else if (response.matchAPI(HttpMethod.GET, "/p/main_page_data/last_check_data")) {
			List<LatestDataIndex> indexList = response.parseListResult("lastCheckData", LatestDataIndex.class);
			// The parsed list is cached and shown as it is. Unlike the cached path in fetchData,
			// there is no empty check here.
			preferencesManager.saveLatestDataIndex(AGBApplication.getInstance().getCurrentUser(), indexList);
			dataIndexView.setDataIndexList(indexList);
		} else if (response.matchAPI(HttpMethod.GET, "/p/main_page_data/active_blood_event")) {
			Event event = response.parseResult("bloodEvent", Event.class);
			testView.setEvent(event);
		} else if (response.matchAPI(HttpMethod.GET, "/p/latests")) {
			List<LatestNews> newsList = response.parseListResult("latests", LatestNews.class);
			// Only the first item is cached and shown. An empty or null list leaves both the cache
			// and the panel unchanged.
			if (newsList != null && newsList.size() > 0) {
				preferencesManager.saveLatestNews(AGBApplication.getInstance().getCurrentUser(), newsList.get(0));
				newsView.setNews(newsList.get(0));
			}
		} else if (response.matchAPI(HttpMethod.GET, "/p/instructions")) {
			List<Advice> advices = response.parseListResult("instructions", Advice.class);
			User user = AGBApplication.getInstance().getCurrentUser();
			// The advice list is stored first because updateData refreshes the panel from that
			// stored data.
			AdviceStore.saveAdviceList(getActivity(), user, advices);
			adviceView.updateData();
		}
	}

	private void showStopDrugDialog() {
		final AGBDialog dialog = new AGBDialog(getActivity());
		dialog.setTitle("温馨提示");
		dialog.setMessage("距离上次设置吃药已超过7天，请问您现在是否已停止服用药物？");
		dialog.setAdapter(new ButtonsAndViewProvider() {
			// Buttons are added only when getView builds the content. "否" goes in first and "是"
			// second, matching the listener's index 0 for no.
			private List<Button> dialogButtons = new ArrayList<>();

			@Override
			public List getButtons() {
				return dialogButtons;
			}

			@Override
			public View getView() {
				View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_btn, null);
				Button btnLeft = (Button) contentView.findViewById(R.id.btnButton1);
				Button btnRight = (Button) contentView.findViewById(R.id.btnButton2);
				btnLeft.setText("否");
				btnRight.setText("是");
				dialogButtons.add(btnLeft);
				dialogButtons.add(btnRight);
				return contentView;
			}
		});
		dialog.setDialogListener(new AGBDialog.ButtonClickListener() {
			@Override
			public void onButtonClick(int index) {
				// The dialog closes before the answer is posted.
				dialog.dismiss();
				Map<String, Object> data = new HashMap<>();
				// Index 0 posts stop false. Any other index posts stop true.
				if (index == 0) {
					data.put("stop", false);
				} else {
					data.put("stop", true);
				}
				startHttpRequest(HttpMethod.POST, "/p/stop_drug", data);
			}
		});
		// Back and outside taps are disabled, so the dialog closes only through one of the two
		// buttons and an answer is always posted.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public class EventChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every matching broadcast re-requests only the top data. The response is handled in
			// requestDidSuccessful like any other top-data response.
			requestTopData();
		}
	}
}
