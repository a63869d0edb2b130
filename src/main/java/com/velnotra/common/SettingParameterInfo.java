/*
 * Keeps the app's integer settings in one map from string key to int value. setDefault fixes the
 * key set and the starting values; the constructor calls it, and calling it again resets
 * everything. getParam, setParam and addParam act only on keys that are already in the map, so a
 * new key needs a default in setDefault before it can be used. Enum settings such as the
 * sub-screen background and the debug clock mode are stored as ordinals and turned back into
 * constants when read.
 */
package com.velnotra.common;

import com.velnotra.event.MonthlyEvent;

import java.util.HashMap;

/**
 *
 * 設定パラメータ情報
 *
 */
public class SettingParameterInfo
{
	public static final String OOY_LOCALE_SETTING				= "ooy_locale_setting";
	public static final String MOOD_PARAMETER					= "mood_parameter";
	public static final String ALARM_TIME_HOUR					= "param_alarm_time_hour";
	public static final String ALARM_TIME_MINUTE				= "param_alarm_time_minute";
	public static final String ALARM_TIME_SNOOZE				= "param_alarm_time_snooze";
	public static final String GOING_TIME_NOTICE				= "param_going_time_notice";
	public static final String ALARM_SNOOZE_NUM					= "param_alarm_snooze_num";
	public static final String PURCHASE_NUM						= "param_purchase_num";
	public static final String NOTICE_NUM 						= "param_notice_num";
	public static final String NOTICE_PLAY_NUM 					= "param_notice_play_num";
	public static final String STAMP_VOICE_PLAY_ID 				= "param_stamp_voice_play_id";
	public static final String STAMP_MORNING_NUM 				= "param_stamp_morning_num";
	public static final String ALL_COSTUME_NUM 					= "param_all_costume_num";
	public static final String SUBTITLE_SETTING 				= "subtitle_setting";
	public static final String PAJAMA_MODE_TAP_COUNT 			= "pajama_mode_tap_count";
	public static final String MOOD_CHANGED_BY_RECOG 			= "param_mood_changed_by_decog";
	public static final String SUB_BACKGROUND_IMAGE 			= "sub_background_image";

	

	public static final String EVENT_DEBUG_CALENDER 			= "param_event_debug_calender";

	/**
	 * Private, so this value is reached only through getDebugDateTimeMode and
	 * setDebugDateTimeMode, which check it against the ordinals of MonthlyEvent.FromWhatClock.
	 */
	private static final String DEBUG_DATE_TIME 				= "param_debug_date_time";

	// コースの連続アクセス日数
	public static final String COURSE_DAYS 						= "param_course_days";

	// サブ画面背景の種類
	public enum SubBackGround {
		NONE,
		FAMIRES_MODE,
		PAJAMA_MODE,
	};
	
	/**
	 * 設定パラメータ(キー:値)
	 */
	private HashMap<String,Integer>		flagHashMap		= null;

	
	public void setSubBackground(SubBackGround param)
	{
		// The ordinal is stored, so NONE is 0, FAMIRES_MODE is 1 and PAJAMA_MODE is 2; reordering
		// SubBackGround changes what an already stored value means.
		setParam(SettingParameterInfo.SUB_BACKGROUND_IMAGE, param.ordinal());
	}

	/**
	 * 設定パラメータ情報のコンストラクタ
	 * @param   なし
	 * @return  なし
	 */
	public SettingParameterInfo(){
		// The map must exist before setDefault runs, because setDefault clears it and then fills
		// it.
		flagHashMap		= new HashMap<String,Integer>();
		setDefault();
	}
	

	public void setDefault(){
		// Clearing first also drops any key a caller added through getAllParam, so after a reset
		// the key set is exactly the one listed below.
		flagHashMap.clear();
		flagHashMap.put(ALARM_TIME_HOUR, 0);						// アラーム時刻（時間）
		flagHashMap.put(ALARM_TIME_MINUTE, 0);						// アラーム時刻（分）
		flagHashMap.put(ALARM_TIME_SNOOZE, 0);						// アラームのスヌーズ
		flagHashMap.put(GOING_TIME_NOTICE, 0);						// お出かけ時刻通知
		flagHashMap.put(ALARM_SNOOZE_NUM,0);						// アラームのスヌーズ回数
		flagHashMap.put(PURCHASE_NUM,0);							// 課金の回数
		flagHashMap.put(NOTICE_NUM,0);								// お知らせ回数
		flagHashMap.put(NOTICE_PLAY_NUM,0);							// お知らせ再生回数
		flagHashMap.put(STAMP_VOICE_PLAY_ID,-1);					// スタンプボイス再生ID
		flagHashMap.put(STAMP_MORNING_NUM,0);						// おはよスタンプ貯まり数
		flagHashMap.put(ALL_COSTUME_NUM,0);							// 全コスチューム数
		flagHashMap.put(SUBTITLE_SETTING,-1);						// 字幕の設定
		flagHashMap.put(OOY_LOCALE_SETTING,0);						// ロケール設定
		flagHashMap.put(MOOD_PARAMETER,50);							// ムードパラメータ
		flagHashMap.put(PAJAMA_MODE_TAP_COUNT,0);					// パジャマモードにおける、タップ数
		flagHashMap.put(SUB_BACKGROUND_IMAGE,0);					// サブ画面背景
		flagHashMap.put(DEBUG_DATE_TIME, MonthlyEvent.FromWhatClock.FROM_SERVER.ordinal());					// デバッグ用の日付時刻モード
		flagHashMap.put(EVENT_DEBUG_CALENDER, 0);					// デバッグ用のカレンダー
		flagHashMap.put(COURSE_DAYS, 0);							// コースの連続日数
		flagHashMap.put(MOOD_CHANGED_BY_RECOG, -1);					// 認識による感情変化フラグ-1未使用/0未発生/1既に発生済み
	}

	public void delete() {
		flagHashMap.clear();
		// After this, getParam, setParam, addParam and setDefault throw NullPointerException and
		// getAllParam returns null.
		flagHashMap		= null;
	}

	public int getParam(String param)
	{
		if(( flagHashMap.containsKey(param) == true)){
			return flagHashMap.get(param);
		}
		// -1 also means an unknown key, and it cannot be told apart from a stored -1, which is the
		// default for STAMP_VOICE_PLAY_ID and SUBTITLE_SETTING.
		return -1;
	}

	public boolean setParam(String param , int num)
	{
		// An unknown key is ignored rather than added, and false is returned whether or not the
		// value was written.
		if(( flagHashMap.containsKey(param) == true)){
			flagHashMap.put(param,num);
		}
		return false;
	}

	public boolean addParam(String param , int num)
	{
		if(( flagHashMap.containsKey(param) == true)){
			// Adds to the stored value in int arithmetic, e.g. a stored 3 and a num of 2 give 5;
			// an unknown key stays unset.
			num += getParam(param);
			flagHashMap.put(param,num);
		}
		return false;
	}

	public MonthlyEvent.FromWhatClock getDebugDateTimeMode() {
		int mode =  getParam(DEBUG_DATE_TIME);
		// A stored value that matches no ordinal falls back to FROM_SERVER.
		for (MonthlyEvent.FromWhatClock data:MonthlyEvent.FromWhatClock.values()) {
			if (data.ordinal() == mode) {
				return data;
			}
		}
		return MonthlyEvent.FromWhatClock.FROM_SERVER;
	}

	public void setDebugDateTimeMode(int mode) {
		// A mode that matches no ordinal leaves the stored value unchanged.
		for (MonthlyEvent.FromWhatClock data:MonthlyEvent.FromWhatClock.values()) {
			if (data.ordinal() == mode) {
				setParam(DEBUG_DATE_TIME, mode);
				break;
			}
		}
	}
	
	public HashMap<String, Integer> getAllParam() {
		// Returns the live map, so a caller's changes skip the known-key check in setParam.
		return flagHashMap;
	}
}
