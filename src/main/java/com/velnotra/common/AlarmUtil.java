/*
 * Wraps the controller from OoyControllerSingletonHolder for three kinds of AlarmDto record: plain
 * alarms, reminders and go-out times, told apart by isReminder and by whether a GoOutTimeHolder is
 * present. getAlarmList reads all records, keeps one kind and sorts them by their first checked
 * weekday. The getWeekAlarmDto overloads pick the record for one weekday. The getNext methods
 * compare the current clock time with a record's wake time to choose today's record or a later
 * day's. setWeekAlarmDto creates a record for a weekday if none exists, writes the time and
 * kind-specific value, saves it and schedules it. Weekdays use Calendar's 1 (Sunday) to 7
 * (Saturday), looked up at index week-1 of the WeekHolder's sparse array.
 */
package com.velnotra.common;

import android.util.SparseBooleanArray;
import android.widget.Toast;

import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.controller.OoyControllerSingletonHolder;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.GoOutTimeHolder;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.WeekHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlarmUtil {
	/**
	 * Kind codes passed as type. Any other value makes setNewAlarm(int) return -1 and getAlarmList
	 * return an empty list.
	 */
	public static final int ALARM = 0;			// アラーム
	public static final int REMINDER = 1;		// リマインダー
	public static final int GO_OUT = 2;			// 外出時間

	// アラーム時間で新たにアラーム追加
	public static long setNewAlarm(int type) {
		long id = -1;

		if( type == ALARM ){
			// Defaults are 7:00 with snooze value 0 for alarms, 22:00 for reminders, and 8:00 with
			// 5 in the time list for go-out records.
			id = setNewAlarm(type, 7, 0, 0);
		}else if( type == REMINDER ){
			id = setNewAlarm(type, 22, 0, 0);
		}else if( type == GO_OUT ){
			id = setNewAlarm(type, 8, 0, 5);
		}

		return id;
	}

	/*====================================================
	 * @brief	新たにアラーム・予定アラーム時間を登録
	 * @param type はアラーム・リマインダー・外出のタイプ
	 * @param hour (0-23)
	 * @param min (0-59)
	 * @param prep はアラームの場合スヌーズ間隔、
	 *             外出時間の場合は時間
	 * @return 生成したDtoのID(エラーの場合は-1)
	 ====================================================*/
	public static long setNewAlarm(int type, int hour, int min, int prep){
		long id = -1;

		// Without a controller nothing is stored and -1 is returned.
		if( OoyControllerSingletonHolder.getOoyController() == null ){
			return id;
		}

		AlarmDto data = OoyControllerSingletonHolder.getOoyController().newData();
		// Hour and minute are stored as unpadded decimal strings, for example 7 becomes "7", and
		// the getNext methods parse them back with Integer.parseInt.
		data.setWakeHour(String.valueOf(hour));
		data.setWakeMinute(String.valueOf(min));

		// prep means snooze time for alarms and the single go-out time entry for go-out records;
		// reminders ignore it.
		if( type == ALARM ){
			data.setSnoozeTime(prep);
		}else if( type == REMINDER ){
			data.setReminder(true);
		}else if( type == GO_OUT ){
			GoOutTimeHolder outData = new GoOutTimeHolder();
			List<Integer> list = new ArrayList<Integer>();
			list.add(prep);
			outData.setTimeList(list);
			data.setGoOutTimeHolder(outData);
		}

		// The new record gets a new WeekHolder. setWeekAlarmDto later reads the record back by id
		// and replaces it with one that has its weekday checked.
		WeekHolder week = new WeekHolder();
		data.setWeekOfDay(week);
		id = OoyControllerSingletonHolder.getOoyController().alarmInsert(data);

		return id;
	}

	/*====================================================
	 * @brief	全アラーム・予定アラーム取得
	 * @param type はアラーム・リマインダー・外出のタイプ
	 * @return	該当データ一覧(曜日順)
	 ====================================================*/
	public static ArrayList<AlarmDto> getAlarmList(int type) {
		// null means there is no controller; an empty list means no stored records matched.
		if( OoyControllerSingletonHolder.getOoyController() == null ){
			return null;
		}

		ArrayList<AlarmDto> list = OoyControllerSingletonHolder.getOoyController().alarmReadAll();
		ArrayList<AlarmDto> ret = new ArrayList<AlarmDto>();
		if( list == null || list.size() <= 0 ){
			return ret;
		}

		for( AlarmDto data : list ){
			if( type == ALARM ){
				// The reminder flag takes precedence: a reminder that also carries a
				// GoOutTimeHolder is listed only under REMINDER.
				if( data.getGoOutTimeHolder() == null && data.isReminder() == false ){
					ret.add(data);
				}
			}else if( type == REMINDER ){
				if( data.isReminder() == true ){
					ret.add(data);
				}
			}else if( type == GO_OUT ){
				if( data.getGoOutTimeHolder() != null && data.isReminder() == false ){
					ret.add(data);
				}
			}
		}

		// Sorted ascending by getAlarmWeek, so a record with no checked day (week 0) comes first.
		// Collections.sort is stable, so records on the same day keep their read order.
		Collections.sort(ret,new AlarmDtoComparator());

		return ret;
	}

	public static class AlarmDtoComparator implements Comparator<AlarmDto> {
		@Override
		public int compare(AlarmDto prev, AlarmDto after){
			int no1 = getAlarmWeek(prev);
			int no2 = getAlarmWeek(after);

			return (( no1 > no2 ) ? 1 : (( no1 == no2) ? 0 : -1));
		}
	}

	/*====================================================
	 * @brief	曜日指定データを取得
	 * @param type はアラーム・リマインダー・外出のタイプ
	 * @param week は曜日指定(1 - 7)
	 * @return	該当データ(なければnull)
	 ====================================================*/
	public static AlarmDto getWeekAlarmDto(int type, int week) {

		// Returns the first record, in weekday-sorted order, whose bit week-1 is set; for example
		// week 2 (Monday) checks index 1.
		ArrayList<AlarmDto> list = getAlarmList(type);
		AlarmDto ret = null;
		if( list == null ){
			return ret;
		}
		for( AlarmDto data : list ){
			WeekHolder weekData = data.getWeekOfDay();
			if( weekData == null )
				continue;

			SparseBooleanArray array = weekData.getWeekSparseArray();
			if( array.get(week - 1) == true ){
				ret = data;
				break;
			}
		}

		// Clears only this temporary list; the returned record remains usable.
		list.clear();

		return ret;
	}

	/*====================================================
	 * @brief	ソートされた予定表から曜日指定データを取得
	 * @param list 予定表リスト
	 * @param week は曜日指定(1 - 7)
	 * @return	該当データ(なければnull)
	 ====================================================*/
	public static AlarmDto getWeekAlarmDto(ArrayList<AlarmDto> list, int week){

		AlarmDto ret = null;
		for( AlarmDto data : list ){
			WeekHolder weekData = data.getWeekOfDay();
			if( weekData == null )
				continue;

			SparseBooleanArray array = weekData.getWeekSparseArray();
			if( array.get(week - 1) == true ){
				ret = data;
				break;
			}
		}

		return ret;
	}

	/*====================================================
	 * @brief	曜日指定でデータ変更
	 * @param type はアラーム・リマインダー・外出のタイプ
	 * @param week は曜日指定(1 - 7)
	 * @param hour - prep は各設定値（setNewAlarmを参照）
	 * @return	設定したデータ
	 ====================================================*/
	public static AlarmDto setWeekAlarmDto(int type, int week,
													  int hour, int min, int prep) {
		// When no record exists for the weekday, a default record is inserted, read back by id and
		// given a WeekHolder with only that day checked. Its time and value are then overwritten
		// below.
		AlarmDto data = getWeekAlarmDto(type, week);
		if( data == null ){
			long id = setNewAlarm(type);
			data = OoyControllerSingletonHolder.getOoyController().alarmReadForOneData(id);
			// 曜日登録
			WeekHolder weekData = new WeekHolder();
			weekData.setCheck(week);
			data.setWeekOfDay(weekData);
		}

		// 時間設定
		data.setWakeHour(Integer.toString(hour));
		data.setWakeMinute(Integer.toString(min));

		if( type == ALARM ){
			// A prep of -1 keeps the existing snooze time or go-out holder, so only the time
			// changes.
			if( prep != -1 ) {
				data.setSnoozeTime(prep);
			}
		}else if( type == REMINDER ){
			data.setReminder(true);
		}else if( type == GO_OUT ){
			if( prep != -1 ){
				GoOutTimeHolder outData = new GoOutTimeHolder();
				List<Integer> list = new ArrayList<Integer>();
				list.add(prep);
				outData.setTimeList(list);
				data.setGoOutTimeHolder(outData);
			}
		}
		// A negative result from alarmUpdate shows a failure toast. setAlarm below runs in either
		// case.
		if( OoyControllerSingletonHolder.getOoyController().alarmUpdate(data)
				< 0 ){
			Toast.makeText(MyApplication.getContext(),
					MyApplication.getContext().getString(R.string.alarm_set_ng_toast),
					Toast.LENGTH_LONG).show();
		}
		OoyControllerSingletonHolder.getOoyController().setAlarm(data);

		return data;
	}

	/*====================================================
	 * @brief	設定時刻時間から直近と判定されるアラーム情報取得
	 * @param type はアラーム・リマインダー・外出のタイプ
	 * @return	該当データ(なければnull)
	 ====================================================*/
	public static AlarmDto getNextAlarmDto(int type){

		AlarmDto data = null;
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int todayWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Wraps Saturday (7) to Sunday (1).
		int nextWeek = todayWeek + 1;
		if( nextWeek > Calendar.SATURDAY ){
			nextWeek = Calendar.SUNDAY;
		}

		data = getWeekAlarmDto(type, todayWeek);
		if( data != null ){
			// Times are compared as hour*100+min. For example, 6:45 gives 645 and an alarm at 7:00
			// gives 700, so today's record is returned. An equal time counts as already passed.
			int dayTime = hour * 100 + min;

			hour = Integer.parseInt(data.getWakeHour());
			min = Integer.parseInt(data.getWakeMinute());
			int alarmTime = hour * 100 + min;

			if( dayTime < alarmTime ){
				return data;
			}
		}

		// Otherwise tomorrow's record is returned without a time check, or null if there is none.
		data = getWeekAlarmDto(type, nextWeek);

		return data;
	}

	/*====================================================
	 * @brief	現在時刻以降で直近の有効なアラームを返す
	 * @param type はアラーム・リマインダー・外出のタイプ
	 * @return	該当データ(なければnull)
	 ====================================================*/
	public static AlarmDto getNextPlayAlarmDto(int type){

		ArrayList<AlarmDto> list = getAlarmList(type);
		AlarmDto data = null;
		if( list == null ){
			return data;
		}
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int todayWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int nextWeek = todayWeek + 1;
		if( nextWeek > Calendar.SATURDAY ){
			nextWeek = Calendar.SUNDAY;
		}

		// Uses the list overload so the records are read only once for both days.
		data = getWeekAlarmDto(list, todayWeek);
		if( data != null ){
			int dayTime = hour * 100 + min;

			int alarmTime = Integer.parseInt(data.getWakeHour()) * 100
					+ Integer.parseInt(data.getWakeMinute());

			// Also requires isCheckFlags to be true, so a record that is not enabled falls through
			// to tomorrow.
			if( dayTime < alarmTime && data.isCheckFlags() == true ){
				return data;
			}
		}

		data = getWeekAlarmDto(list, nextWeek);
		if( data != null ){
			int nextdayTime = hour * 100 + min;

			int nextalarmTime = Integer.parseInt(data.getWakeHour()) * 100
					+ Integer.parseInt(data.getWakeMinute());

			// Tomorrow's record is accepted only if its wake time is earlier than the current
			// clock time. At 23:30 (2330), tomorrow's 7:00 (700) qualifies, so the result lies
			// within the next 24 hours; at 6:00, tomorrow's 8:00 does not.
			if( nextdayTime > nextalarmTime && data.isCheckFlags() == true ){
				return data;
			}
		}

		//対象曜日データを発見できなかった場合
		return null;
	}

	/*==================================================================
	 * @brief曜日指定のアラーム設定あるならその時間
	 * @param type はアラーム・リマインダー・外出のタイプ
	 * @return	該当データ(なければnull)
	 ==================================================================*/
	public static AlarmDto getNextPlayWeekAlarmDto(int type){
		// 最新アラームリスト取得
		ArrayList<AlarmDto> list = getAlarmList(type);
		AlarmDto data = null;
		if( list == null ){
			return data;
		}

		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int todayWeek = calendar.get(Calendar.DAY_OF_WEEK);

		data = getWeekAlarmDto(list, todayWeek);
		if( data != null ){
			int dayTime = hour * 100 + min;

			hour = Integer.parseInt(data.getWakeHour());
			min = Integer.parseInt(data.getWakeMinute());
			int alarmTime = hour * 100 + min;

			if( dayTime < alarmTime && data.isCheckFlags() == true ){
				// 曜日指定アラームを発見
				return data;
			}
		}

		//******************************************************************
		//現在時刻を超えるアラーム設定がない場合は翌日以降の曜日で該当探し
		//******************************************************************
		for(int i = 1;i < 8;i++){
			// i runs from 1 to 7, covering the next six days and then today again at i=7, which
			// means the same weekday a week later.
			int tmpWeek = todayWeek+i;
			if(tmpWeek > Calendar.SATURDAY){
				// Wraps past Saturday; for example Friday (6) plus 3 gives 9, and 9 - 7 = 2
				// (Monday).
				tmpWeek = tmpWeek - Calendar.SATURDAY ;
			}

			data = getWeekAlarmDto(list, tmpWeek);
			if(data != null){
				// No time comparison is made here, so the first enabled record on a later day
				// wins, including today's at i=7.
				if( data.isCheckFlags() == true ){
					// 対象曜日アラームを発見
					break;
				}
			}
			// Reset so that the loop ends with null when no enabled record is found.
			data = null;
		}

		list.clear();

		return data;
	}

	/*====================================================
	 * @brief	アラーム曜日で何曜日のアラームか取得
	 * @param	data アラーム
	 * @return	曜日文字列(日本語・英語)
	 ====================================================*/
	public static ArrayList<String> getWeekdayString(AlarmDto data){
		ArrayList<String> ret = new ArrayList<String>();
		// Returns the Japanese name then the English phrase; a record with no checked day (0)
		// yields an empty list.
		int week = getAlarmWeek(data);

		switch (week) {
			case Calendar.SUNDAY:
				ret.add("日曜日、");
				ret.add(" Sunday at");
				break;
			case Calendar.MONDAY:
				ret.add("月曜日、");
				ret.add(" Monday at");
				break;
			case Calendar.TUESDAY:
				ret.add("火曜日、");
				ret.add(" Tuesday at");
				break;
			case Calendar.WEDNESDAY:
				ret.add("水曜日、");
				ret.add(" Wednesday at");
				break;
			case Calendar.THURSDAY:
				ret.add("木曜日、");
				ret.add(" Thursday at");
				break;
			case Calendar.FRIDAY:
				ret.add("金曜日、");
				ret.add(" Friday at");
				break;
			case Calendar.SATURDAY:
				ret.add("土曜日、");
				ret.add(" Saturday at");
				break;
			default: break;
		}

		return ret;
	}

	/**
	 * Returns the 1-based position of the first true entry among indices 0 to size-1, or 0 if none
	 * is found. Both the sort order and getWeekdayString depend on this value.
	 */
	public static int getAlarmWeek(AlarmDto data){
		int ret = 0;
		WeekHolder weekData = data.getWeekOfDay();
		SparseBooleanArray array = weekData.getWeekSparseArray();
		for( int i = 0; i < array.size(); i++ ){
			if( array.get(i) == true ){
				ret = i + 1;
				break;
			}
		}

		return ret;
	}
}
