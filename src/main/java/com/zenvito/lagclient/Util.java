/*
 * Static helpers for finding an enum constant by ordinal and for converting between Calendar
 * values and yyyymmdd integers, optionally in the fixed GMT+9 zone.
 */
package com.zenvito.lagclient;

import android.support.annotation.Nullable;

import java.util.Calendar;
import java.util.TimeZone;

public final class Util {
	/**
	 * Linear scan of values; a null ord and an ordinal with no match both give null.
	 */
	public static @Nullable<E extends Enum<?>> E findEnum(E[] values, Integer ord) {
		if (ord != null) {
			for (E v : values) {
				if (v.ordinal() == ord) {
					return v;
				}
			}
		}
		
		return null;
	}
	
	public static int calendarToYYYYMMDD(Calendar d) {
		// Calendar.MONTH is zero-based, hence the +1: 7 March 2015 gives 2015*10000 + 3*100 + 7 =
		// 20150307, and a null calendar gives -1.
		return d == null ? -1 : d.get(Calendar.YEAR) * 10000 + (d.get(Calendar.MONTH) + 1) * 100 + d.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Returns null outside 19700101..20371231, or when the day is not 1..31 or the month not
	 * 01..12.
	 */
	public static @Nullable Calendar yyyymmddToCalendar(int yyyymmdd, boolean endOfDate, boolean isJapanID) {
		Calendar ret = null;
		
		//DATE型は1970年以降を前提とする
		if (yyyymmdd >= 19700101 && yyyymmdd <= 20371231) {
			final int DAY_MAX = 31;
			// Example 20150307: day 7, month 3 - 1 = 2 (zero-based March), year 2015. The day
			// check ignores month length, so 20150231 also passes and reaches Calendar.set as is.
			int value = yyyymmdd % 100;
			if (value > 0 && value <= DAY_MAX) {
				final int MON_MAX = 11;
				int day = value;	//値域チェック済み
				value = (yyyymmdd / 100) % 100 - 1;
				if (value >= 0 && value <= MON_MAX) {
					int month = value;
					int year = yyyymmdd / 10000;
					
					if (isJapanID) {
						ret = Calendar.getInstance(TimeZone.getTimeZone("GMT+9"));	// "GMT+09:00"
					} else {
						ret = Calendar.getInstance();
					}
					if (endOfDate) {
						ret.set(year, month, day, 23, 59, 59);
						ret.set(Calendar.MILLISECOND, 999);
					} else {
						ret.set(year, month, day, 0, 0, 0);
						ret.set(Calendar.MILLISECOND, 0);
					}
					// get() makes the calendar recompute its fields
					int dbgYear = ret.get(Calendar.YEAR);
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Start of the day, in GMT+9.
	 */
	public static Calendar yyyymmddToCalendar(int yyyymmdd) {
		return yyyymmddToCalendar(yyyymmdd, false, true);
	}
	
	public static Calendar getCalendarOfYearMonthDay(int year, int month, int day, boolean isJapanID) {
		Calendar ret;
		if (isJapanID) {
			ret = Calendar.getInstance(TimeZone.getTimeZone("GMT+9"));
		} else {
			ret = Calendar.getInstance();
		}
		// month is 1-based here, unlike Calendar.set, and is not range-checked.
		ret.set(year, month - 1, day, 0, 0, 0);
		ret.set(Calendar.MILLISECOND, 0);
		// get() makes the calendar recompute its fields
		int dbgYear = ret.get(Calendar.YEAR);
		return ret;
	}
	
	private Util() {}
}
