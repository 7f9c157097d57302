/*
 * Lists the signed-in user's events for the date in currentDate, read from the local EventDAO, and
 * lets the user narrow that list by type or pick another month. EventAdapter callbacks either open
 * detail, upload and booking screens or start HTTP requests. Those requests cancel a booking or
 * confirm that a drug was taken, and each callback records its event in selectedEvent first.
 * requestDidSuccessful rebuilds each API path from selectedEvent's id to tell which request
 * finished, then saves the change locally and sends a local broadcast. EVENT_ACTION comes back
 * through EventChangeReceiver and reloads the list from the database.
 */
package com.obsarix.agbuser.module.dossier.fragment;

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
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.EventSaveThread;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.report.Report;
import com.obsarix.agbuser.business.persistent.dao.DrugHintDAO;
import com.obsarix.agbuser.business.persistent.dao.EventDAO;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.BloodEvent;
import com.obsarix.agbuser.business.persistent.po.event.DrugEvent;
import com.obsarix.agbuser.business.persistent.po.event.DrugHint;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.business.persistent.po.event.Event.EventType;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.view.MonthWheelDialog;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.activity.UploadActivity;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.obsarix.agbuser.module.common.view.CustomListView;
import com.obsarix.agbuser.module.dossier.activity.BookActivity;
import com.obsarix.agbuser.module.dossier.activity.BookCancelActivity;
import com.obsarix.agbuser.module.dossier.activity.BookedDetailActivity;
import com.obsarix.agbuser.module.dossier.activity.DataIndexDetailMActivity;
import com.obsarix.agbuser.module.dossier.activity.UploadDetailActivity;
import com.obsarix.agbuser.module.dossier.adapter.EventAdapter;
import com.obsarix.agbuser.module.dossier.view.EventActionListener;
import com.obsarix.agbuser.module.main.adapter.DrugHintAdapter;
import com.obsarix.agbuser.module.mine.activity.ReportDetailActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日程
 */
public class EventFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Broadcast actions used within this app. EVENT_ACTION makes EventChangeReceiver reload the
	 * list, and this fragment also sends it after a blood or imaging booking is cancelled.
	 * DRUG_HINT_ACTION is only sent from here, after drug use is confirmed.
	 */
	public static final String EVENT_ACTION_NAME = "EVENT_ACTION";
	public static final String DRUG_HINT_ACTION_NAME = "DRUG_HINT_ACTION";

	/**
	 * 月份选择控件
	 */
	private View monthPickerIcon;
	/**
	 * Clicking this layout clears the type filter, while clicking monthPickerIcon opens the month
	 * wheel dialog.
	 */
	private View monthPickerLayout;
	/**
	 * monthText holds the month number (1 to 12) and monthAndYearText holds text in the pattern
	 * MMM/yyyy; onClick parses both back to seed the month dialog, so they must keep these
	 * formats.
	 */
	private TextView monthText;
	private TextView monthAndYearText;
	/**
	 * 上拉 下拉控件
	 */
	private XListView eventListView;
	/**
	 * 事件适配器
	 */
	public EventAdapter eventAdapter;
	/**
	 * 血检
	 */
	private TextView bloodTestingText;
	/**
	 * 影像
	 */
	private TextView imageText;
	/**
	 * 药物提醒
	 */
	private TextView drugHintText;
	/**
	 * 事件列表
	 */
	private List<Event> events;
	/**
	 * 接收
	 */
	private EventChangeReceiver eventChangeReceiver;
	/**
	 * 当前日期
	 */
	private Date currentDate;
	/**
	 * 设置当前日期
	 * @param currentDate
	 */
	public void setCurrentDate(Date currentDate) {
		// Only stores the date; the screen changes when initData or updateList next runs, and
		// onCreateView overwrites this value with the current time.
		this.currentDate = currentDate;
	}

	/**
	 * Set by adapter callbacks before a request starts; requestDidSuccessful rebuilds API paths
	 * from selectedEvent's id, and the drug-confirm branch also uses the hint and the inline list
	 * view.
	 */
	private Event selectedEvent;
	private DrugHint selectedDrugHint;
	private CustomListView selectedListView;

	/**
	 * Together with userVisible, this keeps fetchData from touching views before initViews has
	 * looked them up.
	 */
	private boolean viewCreated = false;
	/**
	 * 显示视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_event, null);
		// Reset to now on each view creation, so a date passed to setCurrentDate before this point
		// is replaced.
		currentDate = new Date();
		initViews(view);
		eventChangeReceiver = new EventChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(EVENT_ACTION_NAME);
		// Registered here and unregistered in onDestroyView, so the receiver stays registered only
		// while this view exists.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(eventChangeReceiver, filter);

		viewCreated = true;
		// Runs last because initData writes to the text views and the list found by initViews.
		fetchData();
		return view;
	}

	@Override
	protected void fetchData() {
		if(userVisible&&viewCreated ){
			initData();
		}
	}
	/**
	 * 初始化界面
	 */
	private void initViews(View view) {
		monthPickerIcon = view.findViewById(R.id.ivMonth);
		monthPickerIcon.setOnClickListener(this);
		monthPickerLayout = view.findViewById(R.id.llMonth);
		monthPickerLayout.setOnClickListener(this);
		monthText = (TextView) view.findViewById(R.id.tvMonth);
		monthAndYearText = (TextView) view.findViewById(R.id.tvMonthAndYear);
		eventListView = (XListView) view.findViewById(R.id.lvEvent);
		// Pull-to-refresh rereads the local database through initData; load-more does nothing.
		eventListView.setXListViewListener(new XListView.XListViewListener() {

			@Override
			public void onRefresh() {
				initData();
			}

			@Override
			public void onLoadMore() {

			}
		});
		bloodTestingText = (TextView) view.findViewById(R.id.tvBloodTesting);
		imageText = (TextView) view.findViewById(R.id.tvImage);
		drugHintText = (TextView) view.findViewById(R.id.tvDrugHint);

		bloodTestingText.setOnClickListener(this);
		imageText.setOnClickListener(this);
		drugHintText.setOnClickListener(this);
		// events is still null here; updateList later hands the adapter a list through
		// setEventList.
		eventAdapter = new EventAdapter(getContext(), events);

		eventListView.setAdapter(eventAdapter);

		eventAdapter.setEventActionListener(new EventActionListener() {

			@Override
			public void onUploadImage(Event event) {
				UploadActivity.startActivity(getActivity(), event);

			}

			// Blood and image events open the same upload detail screen; other types do nothing.
			@Override
			public void onDisplayUploadList(Event event) {
				selectedEvent = event;
				switch (event.getType()) {
				case TYPE_BLOOD_EVENT:
					UploadDetailActivity.startActivity(getActivity(), event);
					break;
				case TYPE_IMAGE_EVENT:
					UploadDetailActivity.startActivity(getActivity(), event);
					break;
				}
			}

			@Override
			public void onDisplayReport(Event event) {
				// Image events open an index detail screen by event id; blood events open report
				// detail with a Report that carries only the report id, left unset when neither
				// sub-event is present.
				selectedEvent = event;
				if (event.getType() == EventType.TYPE_IMAGE_EVENT) {
					Intent intent = new Intent(getActivity(),DataIndexDetailMActivity.class);
					intent.putExtra("EVENT_ID", event.getId());
					startActivity(intent);
				} else if (event.getType() == EventType.TYPE_BLOOD_EVENT) {
					Report report = new Report();
					if(event.getBloodEvent()!=null){
						report.setId(event.getBloodEvent().getReportId());
					}else if(event.getImageEvent()!=null){
						report.setId(event.getImageEvent().getReportId());
					}
					ReportDetailActivity.startActivity(getActivity(), report);
				}
			}

			@Override
			public void onDisplayDetail(Event event) {
				// Only blood events with a BloodEvent open a screen: service state 1 opens the
				// cancel screen and any other state the booked detail screen, both with request
				// code 0.
				selectedEvent = event;
				switch (event.getType()) {
				case TYPE_BLOOD_EVENT:
					BloodEvent bloodEvent = event.getBloodEvent();
					if (bloodEvent != null) {
						switch (bloodEvent.getServiceState()) {
						case 1:
							BookCancelActivity.startActivityForResult(getActivity(), event, 0);
							break;
						default:
							BookedDetailActivity.startActivityForResult(getActivity(), event, 0);
							break;
						}
					}
					break;
				}
			}

			@Override
			public void onCancel(final Event event) {
				selectedEvent = event;
				final AGBDialog dialog = new AGBDialog(getActivity());
				dialog.setTitle("取消预约");
				dialog.setMessage("取消预约后将进入退款流程。您确定要取消本次预约？");
				dialog.setAdapter(new ButtonsAndViewProvider() {

					// Cleared on every getView call so the list holds only the two buttons of the
					// latest view; onButtonClick treats index 0 as the cancel action, so button1
					// is added first.
					private List<Button> buttons = new ArrayList<Button>();

					@Override
					public List getButtons() {
						return buttons;
					}

					@Override
					public View getView() {
						buttons.clear();
						View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_btn, null);
						Button button1 = (Button) view.findViewById(R.id.btnButton1);
						button1.setText("取消预约");
						Button button2 = (Button) view.findViewById(R.id.btnButton2);
						button2.setText("我点错了");
						buttons.add(button1);
						buttons.add(button2);
						return view;
					}

				});

				dialog.setDialogListener(new AGBDialog.ButtonClickListener() {

					@Override
					public void onButtonClick(int index) {
						// Dismissed for either button; only index 0 sends the cancel request,
						// chosen by event type.
						dialog.dismiss();
						if (index == 0) {
							switch (event.getType()) {
							case TYPE_BLOOD_EVENT:
								startHttpRequest(HttpMethod.POST, ApiPaths.cancelBloodBook(event.getId()), null);
								break;
							case TYPE_IMAGE_EVENT:
								startHttpRequest(HttpMethod.POST, ApiPaths.cancelImageBook(event.getId()), null);
								break;
							}
						}
					}
				});
				dialog.show();
			}

			@Override
			public void onOnlinePayment(Event event) {

			}

			@Override
			public void onBuyDrug(Event event) {
			}

			@Override
			public void onUseDrug(CustomListView listView, Event event, DrugHint drugHint) {
				// Sends the hint's seq with state 1 as a PATCH; the three stored fields let the
				// response handler mark the hint and refresh its inline list.
				selectedEvent = event;
				selectedDrugHint = drugHint;
				selectedListView = listView;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("seq", drugHint.getSeq()); // 序号
				params.put("state", 1);
				startHttpRequest(HttpMethod.PATCH, ApiPaths.useDrugConfirm(event.getId()), params);
			}

			@Override
			public void onBook(Event event) {
				// Only blood events open the booking screen.
				switch (event.getType()) {
				case TYPE_BLOOD_EVENT:
					BookActivity.startActivity(getActivity(), event);
					break;
				}
			}

		});

	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(eventChangeReceiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(eventChangeReceiver);
		super.onDestroy();
	}

	public void initData() {
		// Calendar.MONTH counts from zero, so March gives 2 and the label shows "3".
		// Locale.ENGLISH fixes the month abbreviation, and onClick splits that text on "/".
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		monthText.setText(String.valueOf(currentMonth));
		DateFormat dateFormat = new SimpleDateFormat("MMM/yyyy", Locale.ENGLISH);
		monthAndYearText.setText(dateFormat.format(currentDate));

		updateList();
	}

	public void updateList() {
		User user = AGBApplication.getInstance().getCurrentUser();
		// Each call rereads the database and replaces events; any type filter is dropped because
		// the full list goes to the adapter.
		events = new EventDAO(getActivity()).findByDay(user, currentDate);
		if (events != null && events.size() > 0)
			eventListView.isNoData(false);
		eventAdapter.setEventList(events);
		eventAdapter.notifyDataSetChanged();
		// Ends the pull-to-refresh animation that onRefresh started.
		eventListView.stopRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(monthPickerLayout)) // 全部事件
			filterEvents((EventType) null);
		else if (v.equals(bloodTestingText))// 血检
			filterEvents(EventType.TYPE_BLOOD_EVENT);
		else if (v.equals(imageText))
			filterEvents(EventType.TYPE_IMAGE_EVENT);
		else if (v.equals(drugHintText))
			filterEvents(EventType.TYPE_DRUG_HINT_EVENT);
		else if (v.equals(monthPickerIcon)) {
				// The callback builds a zero-padded "yyyy-MM" string, so month 7 becomes "...-07",
				// which parses to the start of that month. If parsing fails, currentDate keeps its
				// old value and the list reloads for it.
				MonthWheelDialog monthDialog = new MonthWheelDialog(getContext(), new MonthWheelDialog.MonthSelectListener() {
				@Override
				public void itemSeleted(int year, int month) {
					monthText.setText(String.valueOf(month));
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
					try {
						currentDate = dateFormat.parse(year + "-" + (month < 10 ? "0" + month : month));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					DateFormat monthAndYearFormat = new SimpleDateFormat("MMM/yyyy", Locale.ENGLISH);
					monthAndYearText.setText(monthAndYearFormat.format(currentDate));
					updateList();
				}
			});
			// The year is the text after "/" in monthAndYearText and the month comes from
			// monthText; Integer.parseInt throws if either text loses its format.
			String tvMonth = monthAndYearText.getText().toString();
			tvMonth = tvMonth.substring(tvMonth.indexOf("/")+1);
			monthDialog.setInitData(Integer.parseInt(tvMonth), Integer.parseInt(monthText.getText().toString()));
			monthDialog.show();
		}
	}

	/**
	 * Filters the events cached by the last updateList without reading the database; a null type
	 * shows the whole list, and a null cache gives an empty filtered list.
	 */
	private void filterEvents(EventType eventType) {
		if (eventType == null) {
			eventAdapter.setEventList(events);
			eventAdapter.notifyDataSetChanged();
		} else {
			List<Event> filters = new ArrayList<Event>();
			if(events!=null) {
				for (Event event : events)
					if (event.getType() == eventType)
						filters.add(event);
			}
			eventAdapter.setEventList(filters);
			eventAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// 确认用药
		if (response.matchAPI(HttpMethod.PATCH, ApiPaths.useDrugConfirm(selectedEvent.getId()))) {
			// Each hint with the selected hint's id is marked state 1, stamped with the current
			// time and saved through DrugHintDAO.
			DrugEvent drugEvent = selectedEvent.getDrugEvent();
			if (drugEvent != null) {
				Iterable<DrugHint> hints = drugEvent.getDrugHints();
				for (DrugHint hint : hints) {
					if (hint.getId() == selectedDrugHint.getId()) {
						hint.setState(1);
						hint.setUpdateDate(System.currentTimeMillis());
						new DrugHintDAO(getContext()).saveOrUpdate(hint);
					}
				}
				if (selectedListView != null) {
					// Gives a fresh copy of the hints to the row's inline adapter so the confirmed
					// state shows without a full reload.
					List<DrugHint> lists = new ArrayList<DrugHint>(drugEvent.getDrugHints());
					DrugHintAdapter drugHintAdapter = (DrugHintAdapter) selectedListView.getAdapter();
					drugHintAdapter.setDrugHintList(lists);
				}
			}

			// This fragment's receiver listens only for EVENT_ACTION, so this broadcast does not
			// reload the list here.
			Intent intent = new Intent();
			intent.setAction(EventFragment.DRUG_HINT_ACTION_NAME);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}
		// 取消血检
		else if (response.matchAPI(HttpMethod.POST, ApiPaths.cancelBloodBook(selectedEvent.getId()))) {
			ToastUtil.showNewToast(getActivity(), "成功取消血检预约");

			// The updated event is saved with EventSaveThread before the broadcast, and
			// EventChangeReceiver then reruns updateList.
			Event event = response.parseResult("bloodEvent", Event.class);
			EventSaveThread saver = new EventSaveThread();
			saver.saveEvent(event);

			Intent intent = new Intent();
			intent.setAction(EventFragment.EVENT_ACTION_NAME);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}
		// 取消影像检测 (the server returns the updated event under "imageEvent")
		else if (response.matchAPI(HttpMethod.POST, ApiPaths.cancelImageBook(selectedEvent.getId()))) {
			ToastUtil.showNewToast(getActivity(), "成功取消影像检测预约");
			new EventSaveThread().saveEvent(response.parseResult(Event.JSON_IMAGE_DETAIL_KEY, Event.class));
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(EventFragment.EVENT_ACTION_NAME));
		}
	}

	/**
	 * A non-static inner class, so it can call this fragment's updateList; it also fires for the
	 * EVENT_ACTION broadcasts this fragment sends itself.
	 */
	public class EventChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateList();
		}
	}
}
