/*
 * Hosts the main screen: five tab views over a pager of five fragments, kept in step through
 * currentIndex, tab clicks and onPageSelected. It also listens to push notifications and IM socket
 * messages and turns certain commands into one of three actions: refetching events, refetching the
 * profile and plan, or asking homeFragment to reload data. Each resume refetches events and, until
 * the diagnosis dialog has been shown for the user, the patient diagnosis. BaseActivity delivers
 * HTTP replies to requestDidSuccessful, which dispatches on the matched API path.
 */
package com.obsarix.agbuser.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.helper.EventSaveThread;
import com.obsarix.agbuser.business.helper.ProfileParams;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.service.Diagnosis;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass;
import com.obsarix.agbuser.business.service.IMManager;
import com.obsarix.agbuser.business.service.MessageListener;
import com.obsarix.agbuser.business.xgpush.PushMsg;
import com.obsarix.agbuser.business.xgpush.XGNotificationCenter;
import com.obsarix.agbuser.common.view.TabItemView;
import com.obsarix.agbuser.module.chat.fragment.ChatRootFragment;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.NoScrollViewPager;
import com.obsarix.agbuser.module.dossier.fragment.DossierFragment;
import com.obsarix.agbuser.module.main.fragment.HomeFragment;
import com.obsarix.agbuser.module.mine.fragment.MineFragment;
import com.obsarix.agbuser.module.service.fragment.ServicePlanFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityN extends BaseActivity implements ViewPager.OnPageChangeListener {

	public static final String TAG3 = "MainActivity";
	private XGNotificationCenter notificationCenter;
	private IMManager imManager;
	private AGBApplication app;
	private User currentUser;

	/**
	 * CLEAR_TASK together with NEW_TASK empties the whole task first, so this screen becomes its
	 * only activity.
	 */
	public static void startActivityForClearTop(Context context) {
		Intent intent = new Intent(context, MainActivityN.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	private NoScrollViewPager viewPager;
	private MainPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;
	/**
	 * Index of the shown tab and pager page, 0 to 4; saved and restored under the key
	 * mCurrentIndex.
	 */
	private int currentIndex = 0;
	private TabItemView[] tabItems;
	private HomeFragment homeFragment;
	private ServicePlanFragment servicePlanFragment;
	private ChatRootFragment chatRootFragment;
	private DossierFragment dossierFragment;
	private MineFragment mineFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.home_backgroud);
		app = AGBApplication.getInstance();
		currentUser = app.getCurrentUser();
		initViews();

		// Read after initViews, so initTabs and initViewPager ran with index 0 and only
		// updateTabSelection below uses the restored value.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("mCurrentIndex");
		}

		updateTabSelection();

		// Listeners start last, because their callbacks call homeFragment, which initViewPager
		// creates.
		initMessaging();
	}

	/**
	 * 显示诊断提示
	 */
	private void showDiagnosisDialog(String text) {
		// Shows the diagnosis remark and then sets the guide flag for this user, which makes
		// onResume stop requesting /p/patient_diagnosis.
		AGBDialog dialog = new AGBDialog(this);
		dialog.showTitle(false);
		dialog.setMessage(text);
		dialog.show();
		(new AGBPreferencesManager(getApplication())).setDiagnosisGuide(currentUser, true);
	}

	private void initMessaging() {
		/** 信鸽推送 */
		notificationCenter = new XGNotificationCenter(this);
		notificationCenter.setNotificationListener(new XGNotificationCenter.NotificationListener() {

			@Override
			public void onReceiveXGMessage(PushMsg xgMsg) {
				// Push commands are compared as strings; any other command is ignored.
				String cmd = xgMsg.getCmd();
				if (cmd.equals("0004") || cmd.equals("0005") || cmd.equals("0006") || cmd.equals("0009")) {
					MainActivityN.this.requestEvents();
				} else if (cmd.equals("0011")) {
					MainActivityN.this.initBaseLayout();
				} else if (cmd.equals("0012")) {
					MainActivityN.this.homeFragment.reqNewsData();
				}
			}

		});
		notificationCenter.start();

		// IM messages reach the same three actions through integer action codes; IM text messages
		// only matter when they contain the marker string checked below.
		imManager = new IMManager(getActivity());
		imManager.setMessageListener(new MessageListener() {
			@Override
			public void onMessage(GhWsResponseMessageOuterClass.GhWsResponseMessage message) {
				if (message.getType() == GhImMessageObjects.MessageType.APP) {
					// 应用消息按动作号分发
					int cmd = message.getApplicationMessage().getAction();
					if (cmd == 12) {
						MainActivityN.this.homeFragment.reqNewsData();
					} else if (cmd == 11) {
						MainActivityN.this.initBaseLayout();
					} else if (cmd == 4 || cmd == 5 || cmd == 8 || cmd == 9) {
						MainActivityN.this.requestEvents();
					}
				} else if (message.getType() == GhImMessageObjects.MessageType.IM) {
					// Text containing the bracketed marker makes homeFragment reload through
					// reqAdvice; other IM types and texts are ignored.
					if (message.getImMessage().getType() == GhImMessageObjects.ImMessageType.TEXT && message.getImMessage().getTextObject().getContent().contains("[医嘱]")) {
						MainActivityN.this.homeFragment.reqAdvice();
					}
				}
			}

			@Override
			public void onTimeout(String msgId) {
			}
		});
	}

	private void requestEvents() {
		AGBApplication app = AGBApplication.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		// The stored event version goes out as version, and requestDidSuccessful stores the
		// version the reply carries. The user is read from the application here, not from the
		// currentUser field.
		params.put("version", app.getCurrentUser().getEventVersion());
		startHttpRequest(HttpMethod.GET, "/p/events", params);
	}

	protected void initBaseLayout() {
		// Profile parameters built from currentUser go out with a GET; the reply is passed to
		// AccountHelper.updatePlan.
		Map<String, Object> params = ProfileParams.buildModifyPersonalParams(currentUser);
		startHttpRequest(HttpMethod.GET, ApiPaths.modifyInfo(currentUser.getId()), params);
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		if (response.matchAPI(HttpMethod.GET, "/p/events")) {
			List<Event> items = response.parseListResult("events", Event.class);
			// The new version is kept and saved to the database whenever the list parsed, even if
			// it is empty; a reply without a version leaves the stored one.
			if (items != null && currentUser != null) {
				Object obj = response.getData().get("version");
				if (obj != null) {
					currentUser.setEventVersion(Long.parseLong(obj.toString()));
					UserDAO userDAO = new UserDAO(this);
					userDAO.saveOrUpdate(currentUser);
				}
			}
			// Only a non-empty list is handed to a background EventSaveThread, and once it
			// finishes a local EVENT_ACTION broadcast tells listeners within the app.
			if (items != null && items.size() > 0) {
				EventSaveThread thread = new EventSaveThread();
				thread.setEventHelperListener(new EventSaveThread.FinishListener() {
					@Override
					public void onFinished() {
						Intent intent = new Intent();
						intent.setAction("EVENT_ACTION");
						LocalBroadcastManager.getInstance(MainActivityN.this.getActivity()).sendBroadcast(intent);
					}
				});
				thread.setItems(items);
				thread.start();
			}
		} else if (response.matchAPI(HttpMethod.GET, ApiPaths.modifyInfo(currentUser.getId()))) {
			AccountHelper.updatePlan(response);
		} else if (response.matchAPI(HttpMethod.GET, "/p/patient_diagnosis")) {
			// The parsed diagnosis is cached for the user in every case, but the dialog, and so
			// the guide flag, only comes when the opening remark is non-empty; otherwise the next
			// resume asks again.
			Diagnosis diagnosis = response.parseResult("diagnosis", Diagnosis.class);
			if (diagnosis != null) {
				(new AGBPreferencesManager(getActivity().getApplicationContext())).saveDiagnosis(currentUser, diagnosis);
				if (diagnosis.getOpeningRemark() != null && !diagnosis.getOpeningRemark().isEmpty()) {
					showDiagnosisDialog(diagnosis.getOpeningRemark());
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mCurrentIndex", currentIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user is re-read on each resume. A null user logs out, closes this screen and skips
		// all requests below (the tabs' too: see onResumeFragments).
		currentUser = app.getCurrentUser();
		if (currentUser == null) {
			app.logout();
			finish();
			return;
		}
		// Runs on every resume, so returning from the background refetches events.
		requestEvents();
		AGBPreferencesManager cachePrefs = new AGBPreferencesManager(getApplication());
		if (!cachePrefs.isDiagnosisGuide(currentUser)) {
			startHttpRequest(HttpMethod.GET, "/p/patient_diagnosis", null);
		}
	}

	@Override
	protected void onResumeFragments() {
		// a screen closed as it came back (logged out) resumes no tab: they read the user
		if (!isFinishing()) {
			super.onResumeFragments();
		}
	}

	private void initViews() {
		setContentView(R.layout.main_activity_root_n);
		getHeaderBarView().setVisibility(View.GONE);
		initTabs();
		initViewPager();
	}

	View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer index = (Integer) v.getTag();
			// Tags set in initTabs carry each tab's index; tapping the current tab does nothing.
			if (index != null && index != currentIndex) {
				currentIndex = index;
				updateTabSelection();
				// Changing the page also fires onPageSelected, which sets the same index and
				// refreshes the tabs again.
				viewPager.setCurrentItem(index, false); // 滑动时不平滑
			}
		}

	};

	protected void initTabs() {

		// Tab order here must match the fragment order in initViewPager, since a tab's array index
		// is also its page index.
		tabItems = new TabItemView[5];
		tabItems[0] = (TabItemView) findViewById(R.id.tabHome);
		tabItems[1] = (TabItemView) findViewById(R.id.tabMessage);
		tabItems[2] = (TabItemView) findViewById(R.id.tabServicePlan);
		tabItems[3] = (TabItemView) findViewById(R.id.tabMedical);
		tabItems[4] = (TabItemView) findViewById(R.id.tabMine);

		for (int index = 0; index < tabItems.length; index++) {
			if (index == currentIndex) {
				tabItems[index].setSelected(true);
			} else {
				tabItems[index].setSelected(false);
			}
			tabItems[index].setTag(index);
			tabItems[index].setOnClickListener(tabClickListener);
		}
	}

	protected void updateTabSelection() {
		if (tabItems != null) {
			for (int index = 0; index < tabItems.length; index++) {
				if (index == currentIndex) {
					tabItems[index].select();
				} else {
					tabItems[index].unSelect();
				}
			}
		}
	}

	protected void initViewPager() {
		viewPager = (NoScrollViewPager) findViewById(R.id.container);
		viewPager.setNoScroll(true);
		fragments = new ArrayList<Fragment>();

		homeFragment = new HomeFragment();
		chatRootFragment = new ChatRootFragment();
		servicePlanFragment = new ServicePlanFragment();
		dossierFragment = new DossierFragment();
		mineFragment = new MineFragment();

		fragments.add(homeFragment);// 首页
		fragments.add(chatRootFragment);// 聊天
		fragments.add(servicePlanFragment);// 方案
		fragments.add(dossierFragment);// 病历
		fragments.add(mineFragment);// 我

		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		// With five pages, a limit of 5 keeps every page within range, so no fragment's view is
		// destroyed when its tab is left.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sends the task to the background; super.onKeyDown still runs afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			moveToBackground();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back never finishes this screen; the task moves behind others and stays alive.
		moveToBackground();
	}

	/** 后台运行 */
	private void moveToBackground() {
		/** 置为后台运行（不释放） */
		moveTaskToBack(true);

		/** 应用动画到后台 */
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result goes to all five fragments, whichever one started the request, so each
		// fragment must check requestCode itself.
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the push and IM listeners started in initMessaging before the base class tears
		// down.
		notificationCenter.stop();
		imManager.stopMonitor();
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps currentIndex and the tab highlight in step when the page changes through
		// setCurrentItem.
		currentIndex = position;
		updateTabSelection();
	}
}
