/*
 * Formats and parses dates as text for display: yyyy-MM-dd strings, Chinese-style day labels with
 * a weekday name, hour labels and zone-stamped timestamps. Each method builds its own
 * SimpleDateFormat on each call.
 */
package com.obsarix.agbuser.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

	static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
			"yyyy年MM月dd日");

	public static String dateToString(Date date) {

		String ds = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
		return ds;
	}

	public static boolean isTodayBefore(String time) {
		try {
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			// The parsed date is midnight at the start of that day, so today's date already counts
			// as before now and only future days give false.
			Date d2 = sdf.parse(time);
			return d2.before(now);
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparseable text gives false, the same as a future day.
			return false;
		}

	}

	public static List<String> getDateList(String... date) {
		// The " +0800" part is matched as literal text, so each input must carry exactly that
		// suffix.
		SimpleDateFormat formatsrc = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss +0800", Locale.getDefault());
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < date.length; i++) {
			Calendar c = Calendar.getInstance();
			try {
				c.setTime(formatsrc.parse(date[i]));
				// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 maps Sunday to index 0,
				// which getWeek turns into 周日; MONTH is zero-based, hence the +1.
				list.add(c.get(Calendar.YEAR) + "年"
						+ (c.get(Calendar.MONTH) + 1) + "月"
						+ c.get(Calendar.DATE) + "日("
						+ getWeek(c.get(Calendar.DAY_OF_WEEK) - 1) + ")");
			} catch (ParseException e) {
				// An entry that fails to parse is skipped, so the list can be shorter than the
				// input.
				e.printStackTrace();
			}
		}
		return list;
	}

	public static List<String> getTimeAllList(int... time) {
		List<String> list = new ArrayList<String>();
		for (int i : time) {
			// Pads single-digit hours: 9 gives "09:00", while 14 gives "14:00".
			if (i < 10) {
				list.add("0" + i + ":00");
			} else {
				list.add(i + ":00");
			}

		}

		return list;
	}

	public static String getWeek(int index) {
		String str = "";
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		switch (index) {
		case 0:
			str = weekDays[0];
			break;
		case 1:
			str = weekDays[1];
			break;
		case 2:
			str = weekDays[2];
			break;
		case 3:
			str = weekDays[3];
			break;
		case 4:
			str = weekDays[4];
			break;
		case 5:
			str = weekDays[5];
			break;
		case 6:
			str = weekDays[6];
			break;
		// Any index outside 0 to 6 returns the empty string.
		default:
			break;

		}
		return str;
	}

	/**
	 * date转String，带时区
	 */
	public static String dateToBJString(Date date) {
		// Z writes the default zone's offset, such as +0800, after the time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault())
				.format(date);
	}

	/**
	 * 判断是否是今天
	 */
	public static boolean isToday(Date date) {
		// Both dates go through the same default-zone day format, so any two times on the same
		// calendar day compare equal.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String todayStr = sdf.format(new Date());
		String day = sdf.format(date);
		if (todayStr.equalsIgnoreCase(day)) {
			return true;
		} else {
			return false;
		}
	}

}
