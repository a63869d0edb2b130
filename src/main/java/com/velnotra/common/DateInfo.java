package com.velnotra.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日時情報
 * A Calendar in the device's time zone. Months are 0-based, as in Calendar. toString gives the
 * form the save file keeps, and setTimeInString reads it back.
 */
public class DateInfo {

	private static final String SAVE_FORMAT = "yyyy/MM/dd HH:mm:ss.SSS Z";

	private final Calendar _cal = Calendar.getInstance();

	/** Now. */
	public DateInfo() {
	}

	public DateInfo(long timeInMillis) {
		_cal.setTimeInMillis(timeInMillis);
	}

	/** 1970/01/01 00:00 local time. */
	public void setDefault() {
		_cal.clear();
	}

	public void copyInfo(DateInfo info) {
		_cal.setTimeInMillis(info.getTimeInMillis());
	}

	public long getTimeInMillis() {
		return _cal.getTimeInMillis();
	}

	public void setTimeInMillis(long timeInMillis) {
		_cal.setTimeInMillis(timeInMillis);
	}

	public int getYear() {
		return _cal.get(Calendar.YEAR);
	}

	public int getMonth() {
		return _cal.get(Calendar.MONTH);
	}

	public int getDay() {
		return _cal.get(Calendar.DAY_OF_MONTH);
	}

	public void setYear(int year) {
		_cal.set(Calendar.YEAR, year);
	}

	public void setMonth(int month) {
		_cal.set(Calendar.MONTH, month);
	}

	public void setDay(int day) {
		_cal.set(Calendar.DAY_OF_MONTH, day);
	}

	public void setHour(int hour) {
		_cal.set(Calendar.HOUR_OF_DAY, hour);
	}

	public void setMinute(int minute) {
		_cal.set(Calendar.MINUTE, minute);
	}

	/** 同じ年月日か */
	public boolean compareYMD(DateInfo info) {
		return getYear() == info.getYear() && getMonth() == info.getMonth() && getDay() == info.getDay();
	}

	/** 同じ年月日時分か */
	public boolean compareHM(DateInfo info) {
		return compareYMD(info) && _cal.get(Calendar.HOUR_OF_DAY) == info._cal.get(Calendar.HOUR_OF_DAY)
				&& _cal.get(Calendar.MINUTE) == info._cal.get(Calendar.MINUTE);
	}

	/** The month and day as the locale writes them, e.g. "3月14日" or "March 14". */
	public String toStringMMDD(Locale locale) {
		String pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, "MMMMd");
		return new SimpleDateFormat(pattern, locale).format(_cal.getTime());
	}

	/** 誕生日などの読み上げ用 (日本語) */
	public String toStringMMDD() {
		return toStringMMDD(Locale.JAPAN);
	}

	/** Leaves the date as it was when the text is not in the toString form. */
	public void setTimeInString(String text) {
		try {
			_cal.setTime(new SimpleDateFormat(SAVE_FORMAT, Locale.US).parse(text));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return new SimpleDateFormat(SAVE_FORMAT, Locale.US).format(_cal.getTime());
	}
}
