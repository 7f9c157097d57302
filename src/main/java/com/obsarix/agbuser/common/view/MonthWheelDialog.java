/*
 * Shows a two-wheel year and month picker inside an AGBDialog and reports the chosen pair through
 * MonthSelectListener when the confirm button is pressed. The constructor reads today's date,
 * fills the year and month lists and starting positions, then hands the dialog a
 * MonthWheelContent. That content inflates the layout, sets up both wheels and binds the button.
 * Each wheel's selection listener writes its position into yearIndex or monthIndex, and confirm
 * turns those positions back into list values.
 */
package com.obsarix.agbuser.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.obsarix.agbuser.module.common.view.wheelview.TosAdapterView;
import com.obsarix.agbuser.module.common.view.wheelview.TosGallery;
import com.obsarix.agbuser.module.common.view.wheelview.WheelTextView;
import com.obsarix.agbuser.module.common.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthWheelDialog extends AGBDialog {

	private Context context;
	private WheelView yearWheel;
	private WheelView monthWheel;
	/**
	 * years is filled by initViews with currentYear-50 through currentYear+49, 100 entries; months
	 * holds 1 to 12, so each wheel position maps straight to a value.
	 */
	private List<Integer> years = new ArrayList<Integer>();
	private List<Integer> months = new ArrayList<Integer>();
	private int currentYear;
	private int currentMonth;
	/**
	 * These positions are kept in step with the wheels by their selection listeners and read only
	 * when confirm is clicked.
	 */
	private int yearIndex;
	private int monthIndex;
	private Button confirmButton;
	private MonthSelectListener listener;

	public interface MonthSelectListener {
		void itemSeleted(int year, int month);
	}

	public MonthWheelDialog(Context context, MonthSelectListener listener) {
		super(context);
		this.setTitle("选择月份");
		this.showMessage(false);
		this.context = context;
		this.listener = listener;
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so adding one gives 1 to 12, the same range as the
		// months list.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		// initViews must run before setAdapter so the lists and starting positions exist when the
		// content view builds the wheels.
		initViews();
		this.setAdapter(new MonthWheelContent());
	}

	public void setInitData(int year, int month) {
		// Both branches give 50 + (year - currentYear): with currentYear 2024, year 2020 gives 46
		// and year 2026 gives 52. year must lie between currentYear-50 and currentYear+49 and
		// month between 1 and 12, or confirm reads outside the lists.
		if (year > currentYear)
			yearIndex = (year - currentYear) + 50;
		else
			yearIndex = 50 - (currentYear - year);
		monthIndex = month - 1;

		// The wheels exist only after MonthWheelContent.getView has run initWheels.
		yearWheel.setSelection(yearIndex, true);
		monthWheel.setSelection(monthIndex, true);
	}

	private void bindButtons() {
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The reported values come from the lists, so month is 1-based.
				listener.itemSeleted(years.get(yearIndex), months.get(monthIndex));
				dismiss();
			}
		});
	}

	private void initWheels(View rootView) {
		confirmButton = (Button) rootView.findViewById(R.id.btnSure);
		yearWheel = (WheelView) rootView.findViewById(R.id.wheel1);
		int selectColor = context.getResources().getColor(R.color.wheel_select_text);
		int unSelectColor = context.getResources().getColor(R.color.wheel_unselect_text);
		yearWheel.setSelectTextColor(selectColor);
		yearWheel.setSelectTextSize(20f);
		yearWheel.setUnSelectTextColor(unSelectColor);
		yearWheel.setUnSelectTextSize(16f);
		yearWheel.setUnselectedAlpha(0.5f);
		yearWheel.setAdapter(new NumberWheelAdapter(years));
		// The starting position is 50 by default, which is the current year.
		yearWheel.setSelection(yearIndex, true);
		yearWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
				// Storing the position here is what makes confirm report the year the wheel shows.
				yearIndex = position;
				WheelTextView textView = (WheelTextView) view;
				textView.setTextSize(20);
				textView.setLayoutParams(new TosGallery.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
			}

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {
			}
		});

		monthWheel = (WheelView) rootView.findViewById(R.id.wheel2);
		monthWheel.setSelectTextColor(selectColor);
		monthWheel.setSelectTextSize(20f);
		monthWheel.setUnSelectTextColor(unSelectColor);
		monthWheel.setUnSelectTextSize(16f);
		monthWheel.setUnselectedAlpha(0.5f);
		monthWheel.setAdapter(new NumberWheelAdapter(months));
		monthWheel.setSelection(monthIndex, true);
		// Only the month wheel wraps from 12 back to 1; the year wheel stops at both ends of its
		// list.
		monthWheel.setScrollCycle(true);
		monthWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
				monthIndex = position;
				WheelTextView textView = (WheelTextView) view;
				textView.setTextSize(20);
				textView.setLayoutParams(new TosGallery.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
			}

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {
			}
		});
	}

	private void initViews() {
		for (int i = -50; i < 50; i++)
			years.add(currentYear + i);
		for (int i = 1; i <= 12; i++) {
			months.add(i);
		}
		// 100 / 2 = 50, the index of currentYear, because index 0 holds currentYear-50.
		yearIndex = years.size() / 2;
		monthIndex = currentMonth - 1;
	}

	class MonthWheelContent implements ButtonsAndViewProvider {

		@Override
		public List<View> getButtons() {
			return null;
		}

		@Override
		public View getView() {
			// confirmButton is looked up in this layout by initWheels, so initWheels has to run
			// before bindButtons uses it.
			View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_month_wheel_select, null);
			initWheels(rootView);
			bindButtons();
			return rootView;
		}

	}

	private class NumberWheelAdapter extends BaseAdapter {

		private List<Integer> items;
		/**
		 * The constructor converts this from 50 dp to pixels, and getView uses it as each row's
		 * height.
		 */
		private int itemWidth = 50;

		public NumberWheelAdapter(List<Integer> items) {
			itemWidth = ScreenUtils.dip2px(context, itemWidth);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public View getItem(int position) {
			// Builds and returns a new row view, not the stored number.
			return getView(position, null, null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WheelTextView textView = null;
			View view = convertView;
			if (view == null) {
				view = new WheelTextView(context);
				view.setLayoutParams(new TosGallery.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, itemWidth));
				textView = (WheelTextView) view;
				textView.setTextSize(20);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(context.getResources().getColor(R.color.theme_color_gray_666666));
			} else {
				textView = (WheelTextView) view;
			}
			// Values below 10 get a leading zero, so 3 shows as "03" and 12 as "12".
			textView.setText(String.valueOf(items.get(position) < 10 ? "0" + String.valueOf(items.get(position)) : items.get(position)));
			return view;
		}

	}
}
