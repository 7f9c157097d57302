/*
 * Single-month calendar made of a seven-column grid whose adapter builds the cells from one
 * Calendar set to the shown month. The first row carries the month title, and the dates follow.
 * Dates from the next seven days can be toggled, and each toggle adds the date to or removes it
 * from selectedDateList, which the outer view and the adapter share. Each toggle is also reported
 * to the optional DateClickListener. setDate and setSelectedDateList both dereference the adapter,
 * so they rely on initView, which every constructor calls first.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obsarix.agbuser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AGBCalendar extends LinearLayout {

    /**
     * This may be null, because getView and the click handler check it before each call.
     */
    private DateClickListener calendarListener;

    private CalendarAdapter adapter;




    private static final int DAYS_PER_WEEK = 7;
    /**
     * The entries are dates at local midnight. contains and remove use Date.equals, which compares
     * milliseconds, so a date added from outside only matches a cell if it also has no time of
     * day.
     */
    public List<Date> selectedDateList = new ArrayList<>();
    /**
     * This is kept separately from the adapter, which starts from its own new Date() in initView.
     */
    private Date date = new Date();

    public AGBCalendar(Context context) {
        super(context);
        initView(null, 0);
    }

    public AGBCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public AGBCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    public List<Date> getSelectedDateList() {
        return selectedDateList;
    }

    /**
     * The caller's list is stored by reference, and later clicks add to it or remove from it
     * directly, because getView reads this field each time a cell is bound.
     */
    public void setSelectedDateList(List<Date> selectedDateList) {
        this.selectedDateList = selectedDateList;
        adapter.notifyDataSetChanged();
    }

    public DateClickListener getCalendarListener() {
        return calendarListener;
    }

    public void setCalendarListener(DateClickListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public CalendarAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        // The month shown follows from the passed date. setCurrentDate already notifies, so the
        // second notify only repeats the refresh.
        adapter.setCurrentDate(date);
        adapter.notifyDataSetChanged();
    }


    private void initView(AttributeSet attrs, int defStyle) {
        adapter = new CalendarAdapter(getContext(), new Date());
        InnerGridView innerGridView = new InnerGridView(getContext());
        innerGridView.setHorizontalSpacing(0);
        innerGridView.setVerticalSpacing(0);
        // The selector is fully transparent, so the grid paints no press highlight of its own and
        // the cell buttons' states are the only visual feedback.
        innerGridView.setSelector(new ColorDrawable(0x00));
        innerGridView.setAdapter(adapter);
        innerGridView.setNumColumns(DAYS_PER_WEEK);
        innerGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        innerGridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(innerGridView);
    }


    class CalendarAdapter extends BaseAdapter {
        /**
         * This holds the month being displayed. getCount and getView derive the first weekday and
         * the month length from it.
         */
        private Calendar calendar = Calendar.getInstance();
        private Context context;
        private Date currentDate;
        private final ColorStateList dateForeground;

        public CalendarAdapter(Context context, Date currentDate) {
            this.context = context;
            this.currentDate = currentDate;
            // The date is truncated to midnight for the calendar, but currentDate keeps the time
            // of day until setCurrentDate is called.
            calendar.setTime(formatDate(currentDate));
            // From API 23 the theme-aware overload is used, so theme attributes inside the color
            // list resolve.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dateForeground = getResources().getColorStateList(R.color.calendar_date_fg, context.getTheme());
            }
            else {
                dateForeground = getResources().getColorStateList(R.color.calendar_date_fg);
            }
        }

        public Date getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(Date currentDate) {
            this.currentDate = formatDate(currentDate);
            this.calendar.setTime(currentDate);
            calendar.setTime(currentDate);
            this.notifyDataSetChanged();
        }

        /**
         * A round trip through yyyy-MM-dd in the default time zone drops the time of day, so 15:42
         * on some day becomes 00:00 of that day. If parsing fails, the input date is returned
         * unchanged.
         */
        private Date formatDate(Date date) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String str = sdf.format(date);
            try {
                date = sdf.parse(str);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }

        // One title row, the blank cells before the first day, then the days of the month
        @Override
        public int getCount() {
            Calendar view = Calendar.getInstance();
            view.setTime(calendar.getTime());
            view.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK counts Sunday as 1. For a 31-day month that starts on Wednesday (4), the
            // count is 7 + 3 + 31 = 41 cells, which are positions 0 to 40.
            return DAYS_PER_WEEK + view.get(Calendar.DAY_OF_WEEK) - 1 + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class DateViewHolder {
            public SquareButton dateButton;
            public View dateLayout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DateViewHolder holder;
            if (convertView == null) {
                holder = new DateViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.common_item_calendar, null);
                holder.dateButton = (SquareButton) convertView.findViewById(R.id.btnDate);
                holder.dateLayout = convertView.findViewById(R.id.llDateView);
                convertView.setTag(holder);
            }
            else {
                holder = (DateViewHolder) convertView.getTag();
            }
            Calendar  calendar1 = Calendar.getInstance();
            // The truncated copy makes every cell date fall at midnight, so it can match the
            // entries in selectedDateList.
            calendar1.setTime(formatDate(calendar.getTime()));
            calendar1.set(Calendar.DAY_OF_MONTH, 1);
            int currentMonthFirstDay = calendar1.get(Calendar.DAY_OF_WEEK);
            int currentMonthEndDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Recycled cells may carry state from another position, so every cell starts hidden
            // and is then shown only where a branch below applies.
            holder.dateButton.setVisibility(INVISIBLE);
            holder.dateLayout.setVisibility(INVISIBLE);
            // Cells before the first weekday's column stay fully hidden. From that column onward
            // the layout is shown, but in the first row only the cell in that column also shows
            // its button, with the month title.
            if (position >= currentMonthFirstDay - 1) {
                holder.dateLayout.setVisibility(VISIBLE);
                if (position == currentMonthFirstDay - 1 && position < 7) {
                    holder.dateButton.setVisibility(VISIBLE);
                    holder.dateButton.setTextColor(Color.RED);
                    holder.dateButton.setOnClickListener(null);
                    holder.dateButton.setEnabled(true);

                    // Calendar.MONTH is zero-based, so 1 is added to get the displayed month
                    // number.
                    String title = String.format(AGBCalendar.this.getResources().getString(R.string.calendar_month_title),calendar.get(Calendar.MONTH)+1);
                    holder.dateButton.setText(title);
                }
            }
            // Date cells start one row after the title column. With a first weekday of 4, position
            // 10 gives day = 10 - 2 - 7 = 1 and position 40 gives day 31.
            if (position >= (currentMonthFirstDay - 1) + 7 && position < currentMonthEndDay + (currentMonthFirstDay - 1) + 7) {
                holder.dateButton.setTextColor(dateForeground);
                // Each date starts disabled and is enabled only if it passes the seven-day window
                // check below.
                holder.dateButton.setEnabled(false);
                holder.dateButton.setVisibility(VISIBLE);
                holder.dateLayout.setVisibility(VISIBLE);

                int day = position - (currentMonthFirstDay - 2) - 7;
                calendar1.set(Calendar.DAY_OF_MONTH, day);
                final SquareButton dateButton = holder.dateButton;
                dateButton.setText(String.valueOf(day));
                // Selected dates are drawn as selected, and the today marker, which uses the
                // activated state, is applied only when the date is not selected.
                dateButton.setSelected(selectedDateList.contains(calendar1.getTime()));
                dateButton.setActivated(false);
                if (!dateButton.isSelected()) {
                    dateButton.setActivated(isToday(calendar1.getTime()));
                }


                // The window runs from the current instant to exactly seven days later. Cell dates
                // sit at midnight, so at 09:00 the cells from the next day through the seventh day
                // pass, while the current day's midnight lies before now.
                Date start = new Date();
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(start);
                calendar2.add(Calendar.DATE, 7);
                final Date selectedDate = calendar1.getTime();

                long today = start.getTime();
                long after = calendar2.getTime().getTime();

                long today1 = selectedDate.getTime();

                // Only dates within the next seven days can be selected
                if (today1 >= today && today1 <= after) {
                    dateButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click toggles the selected state first, and the list and the
                            // today marker are then brought in line with the new state before the
                            // listener hears of it.
                            dateButton.setSelected(!dateButton.isSelected());
                            if (dateButton.isSelected()) {
                                selectedDateList.add(selectedDate);
                                dateButton.setActivated(false);
                            }
                            else {
                                selectedDateList.remove(selectedDate);
                                dateButton.setActivated(isToday(selectedDate));
                            }
                            if (calendarListener != null) {
                                calendarListener.onDateClick(selectedDate, dateButton.isSelected());
                            }
                        }
                    });

                    dateButton.setEnabled(true);

                }
            }

            // This runs on every cell bind, not only when the month changes. It receives either
            // the first of the month or the bound day's date.
            if (calendarListener != null) {
                calendarListener.onYearChange(calendar1.getTime());
            }
            return convertView;
        }

        /**
         * The time of day is ignored because cell dates and the value formatted here are both at
         * midnight, so equal milliseconds means the same day.
         */
        private boolean isToday(Date calendar1) {
            Date date = formatDate(new Date());
            return calendar1.getTime() == date.getTime();
        }

    }

    public interface DateClickListener {
        void onYearChange(Date yearMonth);

        void onDateClick(Date date, boolean selected);
    }
}
