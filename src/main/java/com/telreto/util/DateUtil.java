package com.telreto.util;

import java.util.Calendar;
import java.util.Date;

/** Dates of the daily open reports. */
public class DateUtil {

	/** True when today is a later calendar day than the date (or there is no date yet). */
	public static boolean isNextDay(Date date) {
		if (date == null) {
			return true;
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.YEAR) > then.get(Calendar.YEAR)
				|| now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
						&& now.get(Calendar.DAY_OF_YEAR) > then.get(Calendar.DAY_OF_YEAR);
	}
}
