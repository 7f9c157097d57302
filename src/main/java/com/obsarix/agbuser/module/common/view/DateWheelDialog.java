/*
 * Shows a three-wheel year, month and day picker and reports the chosen date to a
 * DateSelectListener when the confirm button is pressed. The constructor seeds the selection with
 * today's date and a year range reaching 150 years back. It then hands AGBDialog a content
 * provider whose getView inflates the layout and calls initViews and bindButtons. Wheel callbacks
 * write selectedYear, selectedMonth and selectedDay, and a year or month change rebuilds the day
 * wheel through updateDayWheel so its length fits the month. setBirthDay moves the wheels to a
 * parsed date, so it needs getView to have run first.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.module.common.view.wheelview.TosAdapterView;
import com.obsarix.agbuser.module.common.view.wheelview.TosGallery;
import com.obsarix.agbuser.module.common.view.wheelview.WheelTextView;
import com.obsarix.agbuser.module.common.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateWheelDialog extends AGBDialog {
	/**
	 * Month numbers are kept as strings because the day-length checks compare them with
	 * String.valueOf(selectedMonth); a month in neither array falls to the February branch.
	 */
	String longMonths[] = { "1", "3", "5", "7", "8", "10", "12" };
	String shortMonths[] = { "4", "6", "9", "11" };

	private int maxYear;// 年份选择的最后一年
	private int minYear;// 年份选择的第一年
	private Context context;
	List<String> longMonthList;
	List<String> shortMonthList;
	private DateSelectListener listener;

	private WheelView yearWheel, monthWheel, dayWheel;
	private Button confirmButton;

	/**
	 * Calendar year, one-based month and one-based day; these are the values reported on confirm,
	 * and they become wheel positions by subtracting minYear or 1.
	 */
	private int selectedYear, selectedMonth, selectedDay;

	class DateDialogContent implements ButtonsAndViewProvider {
		@Override
		public List<View> getButtons() {
			// There are no extra dialog buttons; the confirm button gets its own click listener in
			// bindButtons.
			return null;
		}

		@Override
		public View getView() {
			// Order matters: initViews must assign confirmButton before bindButtons attaches its
			// listener to it.
			View view = LayoutInflater.from(DateWheelDialog.this.getContext()).inflate(R.layout.common_dialog_date_wheel_select, null);
			// 初始化控件
			initViews(view);
			// 绑定事件
			bindButtons();
			return view;
		}
	}

	public DateWheelDialog(Context context, DateSelectListener listener) {
		super(context);
		setTitle("日期选择");
		showMessage(false);
		this.context = context;
		this.listener = listener;
		longMonthList = Arrays.asList(longMonths);
		shortMonthList = Arrays.asList(shortMonths);
		// Calendar.MONTH is zero-based, hence the +1, so the picker opens on today's date.
		Calendar cal = Calendar.getInstance(Locale.CHINA);// 获取当前日期
		maxYear = cal.get(Calendar.YEAR);
		selectedMonth = cal.get(Calendar.MONTH) + 1;
		selectedDay = cal.get(Calendar.DAY_OF_MONTH);
		// The year wheel spans minYear..maxYear inclusive, 151 entries, and position p shows
		// minYear + p.
		minYear = maxYear - 150;
		selectedYear = maxYear;
		// The wheels and confirm button are assigned only inside this provider's getView.
		this.setAdapter(new DateDialogContent());
	}

	private void bindButtons() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports whatever the three fields hold at the moment of the click, then closes
				// the dialog.
				listener.itemSeleted(selectedYear, selectedMonth, selectedDay);
				DateWheelDialog.this.dismiss();
			}
		});
	}

	/**
	 * 根据传入的日期字符串，自动滑动到对应的年月日
	 */
	public void setBirthDay(String birthDay) {
		// 注意日期格式若为yyyy-MM-dd，截取字符串前10位就可以
		if (birthDay != null && !birthDay.isEmpty()) {
			if (birthDay.length() > 10) {
				birthDay = birthDay.substring(0, 10);
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// A string that fails to parse throws before any field is assigned, so both the fields
			// and the wheels stay as they were.
			try {
				Date date = sdf.parse(birthDay);
				Calendar cal = Calendar.getInstance(Locale.CHINA);
				cal.setTime(date);
				selectedYear = cal.get(Calendar.YEAR);
				selectedMonth = cal.get(Calendar.MONTH) + 1;
				selectedDay = cal.get(Calendar.DAY_OF_MONTH);
				// Converts the date back to wheel positions; for example month 3 becomes position
				// 2 and day 15 becomes position 14.
				yearWheel.setSelection((selectedYear - minYear), true);
				monthWheel.setSelection(selectedMonth - 1, true);
				dayWheel.setSelection(selectedDay - 1, true);
			} catch (Exception e) {
			}
		}

	}

	private void initViews(View view) {
		confirmButton = (Button) view.findViewById(R.id.btnSure);
		int select_text_color = context.getResources().getColor(R.color.wheel_select_text);
		int unselect_text_color = context.getResources().getColor(R.color.wheel_unselect_text);
		yearWheel = (WheelView) view.findViewById(R.id.wheel1);
		yearWheel.setSelectTextColor(select_text_color);
		yearWheel.setSelectTextSize(20f);
		yearWheel.setUnSelectTextSize(16f);
		yearWheel.setUnSelectTextColor(unselect_text_color);
		yearWheel.setUnselectedAlpha(0.5f);
		yearWheel.setAdapter(new NumberWheelAdapter(minYear, maxYear));
		monthWheel = (WheelView) view.findViewById(R.id.wheel2);
		monthWheel.setSelectTextColor(select_text_color);
		monthWheel.setSelectTextSize(20f);
		monthWheel.setUnSelectTextSize(16f);
		monthWheel.setUnSelectTextColor(unselect_text_color);
		monthWheel.setUnselectedAlpha(0.5f);
		monthWheel.setAdapter(new NumberWheelAdapter(1, 12));
		monthWheel.setScrollCycle(true);
		dayWheel = (WheelView) view.findViewById(R.id.wheel3);
		dayWheel.setSelectTextColor(select_text_color);
		dayWheel.setSelectTextSize(20f);
		dayWheel.setUnSelectTextSize(16f);
		dayWheel.setUnSelectTextColor(unselect_text_color);
		dayWheel.setUnselectedAlpha(0.5f);
		dayWheel.setScrollCycle(true);
		// The initial day count comes from the seeded month: 31 for long months, 30 for short
		// ones, and otherwise February with 29 in leap years.
		if (longMonthList.contains(String.valueOf(selectedMonth))) {
			dayWheel.setAdapter(new NumberWheelAdapter(1, 31));
		} else if (shortMonthList.contains(String.valueOf(selectedMonth))) {
			dayWheel.setAdapter(new NumberWheelAdapter(1, 30));
		} else {
			// Gregorian leap rule: 1900 is divisible by 4 and by 100 but not by 400, so it gets 28
			// days; 2000 is divisible by 400, so it gets 29.
			if (((selectedYear % 4 == 0) && (selectedYear % 100 != 0)) || (selectedYear % 400 == 0)) {
				dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumberWheelAdapter(1, 28));
			}
		}

		yearWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {

			}

			@Override
			public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
				// Recomputing the days here matters for February, whose length changes with the
				// year's leap status.
				selectedYear = minYear + position;
				updateDayWheel();
				// The cast assumes items come from NumberWheelAdapter. The newly selected item is
				// enlarged to text size 20 and a height of ScreenUtils.dip2px(context, 50).
				WheelTextView wheel_item = (WheelTextView) view;
				wheel_item.setTextSize(20f);
				wheel_item.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
			}
		});

		monthWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {

			}

			@Override
			public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
				// Position 0 is month 1.
				selectedMonth = position + 1;
				updateDayWheel();
				WheelTextView wheel_item = (WheelTextView) view;
				wheel_item.setTextSize(20f);
				wheel_item.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
			}
		});
		dayWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {

			}

			@Override
			public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
				selectedDay = position + 1;
				WheelTextView wheel_item = (WheelTextView) view;
				wheel_item.setTextSize(20f);
				wheel_item.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
			}
		});

		// Moves all three wheels to the seeded date once the adapters and listeners are in place.
		yearWheel.setSelection((selectedYear - minYear), true);
		monthWheel.setSelection(selectedMonth - 1, true);
		dayWheel.setSelection(selectedDay - 1, true);
	}

	// 根据选中的年月重新设置日的范围，注意平年闰年日期不同
	private void updateDayWheel() {
		// Each branch replaces the day adapter. A day past the new month's end resets to 1 rather
		// than to the last day: day 31 followed by February of a non-leap year gives day 1. Long
		// months skip this check because every day up to 31 fits.
		if (longMonthList.contains(String.valueOf(selectedMonth))) {
			dayWheel.setAdapter(new NumberWheelAdapter(1, 31));
			dayWheel.setSelection(selectedDay - 1, true);
		} else if (shortMonthList.contains(String.valueOf(selectedMonth))) {
			dayWheel.setAdapter(new NumberWheelAdapter(1, 30));
			if (selectedDay > 30) {
				selectedDay = 1;
			}
			dayWheel.setSelection(selectedDay - 1, true);
		} else {
			if (((selectedYear % 4 == 0) && (selectedYear % 100 != 0)) || (selectedYear % 400 == 0)) {
				dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
				if (selectedDay > 29) {
					selectedDay = 1;
				}
				dayWheel.setSelection(selectedDay - 1, true);
			} else {
				dayWheel.setAdapter(new NumberWheelAdapter(1, 28));
				if (selectedDay > 28) {
					selectedDay = 1;
				}
				dayWheel.setSelection(selectedDay - 1, true);
			}
		}
	}

	/**
	 * Lists consecutive integers first..last inclusive as WheelTextView items; the count is last -
	 * first + 1, so (1, 12) gives 12 items.
	 */
	private class NumberWheelAdapter extends BaseAdapter {

		/**
		 * The constructor replaces this value with ScreenUtils.dip2px(context, 50), which getView
		 * uses as the item height.
		 */
		private int itemSize = 50;
		private int firstValue;
		private int lastValue;

		public NumberWheelAdapter(int first, int last) {
			itemSize = ScreenUtils.dip2px(context, itemSize);
			firstValue = first;
			lastValue = last;
		}

		@Override
		public int getCount() {
			return (lastValue - firstValue) + 1;
		}

		@Override
		public View getItem(int position) {
			// Builds a fresh view each time without recycling.
			return getView(position, null, null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WheelTextView wheel_item = null;
			if (convertView == null) {
				wheel_item = new WheelTextView(context);
				wheel_item.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemSize));
				wheel_item.setTextSize(16f);
				wheel_item.setGravity(Gravity.CENTER);
				wheel_item.setTextColor(context.getResources().getColor(R.color.theme_color_gray_666666));
			} else {
				// A recycled view keeps its styling and only gets new text.
				wheel_item = (WheelTextView) convertView;
			}
			String str_text_item = String.valueOf(firstValue + position);
			wheel_item.setText(str_text_item);
			return wheel_item;
		}

	}

	/**
	 * Receives a calendar year, a month from 1 to 12 and a day starting at 1.
	 */
	public static interface DateSelectListener {
		public void itemSeleted(int year, int month, int day);
	}
}
