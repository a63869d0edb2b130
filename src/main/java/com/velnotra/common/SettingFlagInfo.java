/*
 * Holds boolean settings and state flags in a map keyed by the string constants declared here,
 * which also name the entries of the flag group in the save file. setDefault decides which keys
 * exist and their starting values; setFlag only updates keys that exist and getFlag answers false
 * for any other key. getAllFlag hands the live map to SaveDataManager, so every registered flag is
 * saved. The constructor calls setDefault, and nothing may be called after delete.
 */
package com.velnotra.common;

import java.util.HashMap;

public class SettingFlagInfo {
	//基本
	public static final String PURCHASE_FLAG =					"flag_purchase";	//購入した 処理フラグ
	public static final	String FREE_EDITION_BONUS =				"free_edition_bonus";
	/**
	 * Still registered in setDefault and set by SaveDataManager when migrating a version 1 save.
	 */
	@Deprecated public static final String BETA_TESTER =		"flag_beta_tester";
	public static final String FREE_EDITION =					"flag_free_edition";
	public static final String SERVICE_NOTICE_FLAG =			"flag_service_notice";	//サービスのお知らせの表示フラグ

	//お知らせ
	public static final String EVENT_NOTIFICATION =				"flag_event_notification";
	public static final String EVENT_MANUAL_READ =				"flag_event_manual_read";
	public static final String EVENT_IS_THIS_FIRST_TIME =		"flag_event_first_time";

	//お部屋
	public static final String WASUREMONO_FLAG =				"flag_wasuremono";
	public static final String HOME_COMING_FLAG =				"flag_home_coming";	//帰宅時のフラグ trueだと帰宅時moreが発生
	public static final String FREE_FLAG =						"flag_free";	//暇か暇じゃないか判定するフラグ
	public static final String RESTAURANT_MODE_FLAG =			"flag_restaurant_mode";	//レストラン時用フラグ
	public static final String TRY_ON_COSTUME_MODE_FLAG =		"flag_try_on_costume_mode";	//試着時用フラグ
	public static final String MODEL_CHANGE_MODE_FLAG =			"model_change_mode_flag";

	//パジャマ
	public static final String PAJAMA_MODE_FLAG =				"flag_pajama_mode";
	public static final String TODAY_PAJAMA_SHOWED_FLAG =		"flag_today_pajama_showed"; // 多重で表示されないように
	public static final String PAJAMA_WAIT_MODE_FLAG =			"flag_pajama_wait_mode";
	public static final String IS_PAJAMA_MODE_FLAG =			"flag_is_pajama";
	public static final String IS_PAJAMA_WAIT_MODE_FLAG =		"flag_is_pajama_wait";

	//設定モード
	public static final String ODEKAKE_MODE_FLAG =				"flag_odekake_mode";	//お出かけモード
	public static final String NIGHT_MODE_FLAG =				"flag_night_mode";	//夜モード
	
	//メイン画面以外設定項目
	public static final String ALARM_SETTING_FLAG =				"flag_alarm_setting";			// アラーム設定済みか否か
	public static final String ALARM_SNOOZE_FLAG =				"flag_alarm_snooze";
	public static final String ALARM_SETTING_WEEK_FLAG =		"flag_alarm_setting_week";		// 再設定項目、アラームをスヌーズ設定にすると毎週の挨拶をしなくなるので、その設定復元用
	public static final String SET_USER_BG_FLAG =				"flag_set_user_bg";

	//パラメータ
	public static final String MOOD_METER_DISPLAY_FLAG =		"flag_mood_meter_display";
	
	//チュートリアル
	public static final String TUTORIAL_END_FLAG =				"flag_tutorial_end";
	
	public static final String BUY_PLEASE_COSTUME =				"flag_buy_please_costume";	//テスト用無料ユーザー用

	//処理フラグ
	public static final String SCE_MORNING_BGM_PLAY_FLAG =		"flag_sce_morning_bgm_play"; 	// アラーム SEとBGMを鳴らしてるか否か
	public static final String SCE_NIGHTG_BGM_PLAY_FLAG =		"flag_sce_night_bgm_play";
	public static final String BIRTHDAY_SET_FLAG =				"flag_birthday_set";
	public static final String GARBAGE_TODAY =					"flag_garbage_today";	//本日ごーみがあるかどうか

	//朝の挨拶フラグ
	public static final String MORNING_WATHER =					"flag_morning_wather";
	public static final String MORNING_URANAI =					"flag_morning_uranai";
	public static final String MORNING_GARBAGE =				"flag_morning_garbage";
	public static final String MORNING_SCHEDULE =				"flag_morning_schedule";
	public static final String MORNING_INFO =					"flag_morning_info";
	public static final String MORNING_NEWS =					"flag_morning_news";
	public static final String MORNING_WASUREMONO =				"flag_morning_wasuremono";

	//夜の挨拶フラグ
	public static final String NIGHT_TOMORROW =					"flag_night_tomorrow";
	public static final String NIGHT_STORY =					"flag_night_story";
	
	/**
	 * Only keys put by setDefault can be present, since setFlag never adds new ones.
	 */
	private HashMap<String,Boolean> flagHashMap =new HashMap<String, Boolean>();
	
	public SettingFlagInfo(){
		setDefault();
	}
	
	/**
	 * Clears the map and registers every key constant declared above with its starting value. A
	 * new constant has to be added here as well, otherwise setFlag ignores it and getFlag always
	 * returns false. Calling this again after loading discards all loaded values.
	 */
	public void setDefault(){
		flagHashMap.clear();
		flagHashMap.put(SettingFlagInfo.BETA_TESTER, false);
		// Read from Common.isFreeEdition when this runs; later reassignments of that field do not
		// reach the map until setDefault runs again.
		flagHashMap.put(SettingFlagInfo.FREE_EDITION,Common.isFreeEdition);
		flagHashMap.put(SettingFlagInfo.MORNING_WATHER, true);
		flagHashMap.put(SettingFlagInfo.MORNING_URANAI, true);
		flagHashMap.put(SettingFlagInfo.MORNING_GARBAGE, true);
		flagHashMap.put(SettingFlagInfo.MORNING_INFO, true);
		flagHashMap.put(SettingFlagInfo.MORNING_SCHEDULE, false);
		flagHashMap.put(SettingFlagInfo.MORNING_WASUREMONO, true);
		flagHashMap.put(SettingFlagInfo.MORNING_NEWS, false);
		flagHashMap.put(SettingFlagInfo.NIGHT_TOMORROW, true);
		flagHashMap.put(SettingFlagInfo.NIGHT_STORY, true);
		flagHashMap.put(SettingFlagInfo.GARBAGE_TODAY, false);
		flagHashMap.put(SettingFlagInfo.WASUREMONO_FLAG, false);
		flagHashMap.put(SettingFlagInfo.BIRTHDAY_SET_FLAG, false);
		flagHashMap.put(SettingFlagInfo.PURCHASE_FLAG, false);
		flagHashMap.put(SettingFlagInfo.ALARM_SNOOZE_FLAG, false);		//スヌーズフラグ
		flagHashMap.put(SettingFlagInfo.SET_USER_BG_FLAG, false);		//ユーザー壁紙設定フラグ
		flagHashMap.put(SettingFlagInfo.TUTORIAL_END_FLAG, false);		// チュートリアルが終わったかどうかのフラグ
		flagHashMap.put(SettingFlagInfo.SERVICE_NOTICE_FLAG, false);	// サービスのお知らせが発生しているか否か
		flagHashMap.put(SettingFlagInfo.ALARM_SETTING_FLAG, false);	// アラーム設定 スヌーズ設定にした時、ぶっとばされるフラグ情報を復元するためのもの
		flagHashMap.put(SettingFlagInfo.ALARM_SETTING_WEEK_FLAG, false);	// アラーム設定> 曜日
		flagHashMap.put(SettingFlagInfo.SCE_MORNING_BGM_PLAY_FLAG,true);	// アラーム SEとBGM起動
		flagHashMap.put(SettingFlagInfo.SCE_NIGHTG_BGM_PLAY_FLAG,true);
		flagHashMap.put(SettingFlagInfo.MOOD_METER_DISPLAY_FLAG,false);	//機嫌表示フラグ
		flagHashMap.put(SettingFlagInfo.ODEKAKE_MODE_FLAG,false);	//お出かけ時フラグ
		flagHashMap.put(SettingFlagInfo.NIGHT_MODE_FLAG,false);	//おやすみフラグ
		flagHashMap.put(SettingFlagInfo.BUY_PLEASE_COSTUME,true);	//無料ユーザーに表示用フラグ
		flagHashMap.put(SettingFlagInfo.FREE_FLAG,false);
		flagHashMap.put(SettingFlagInfo.HOME_COMING_FLAG,false);
		flagHashMap.put(SettingFlagInfo.TODAY_PAJAMA_SHOWED_FLAG,false);
		flagHashMap.put(SettingFlagInfo.IS_PAJAMA_MODE_FLAG,false);
		flagHashMap.put(SettingFlagInfo.IS_PAJAMA_WAIT_MODE_FLAG,false);
		flagHashMap.put(SettingFlagInfo.PAJAMA_WAIT_MODE_FLAG,false);
		flagHashMap.put(SettingFlagInfo.PAJAMA_MODE_FLAG,false);
		// Flags such as this one start true, so a save file without the key leaves them true after
		// loading.
		flagHashMap.put(SettingFlagInfo.EVENT_NOTIFICATION,true);		// 初期値はtrue
		flagHashMap.put(SettingFlagInfo.EVENT_MANUAL_READ,false);
		flagHashMap.put(SettingFlagInfo.EVENT_IS_THIS_FIRST_TIME,true);	// 過去に起動した履歴が無いなら初回
		flagHashMap.put(SettingFlagInfo.RESTAURANT_MODE_FLAG,false);
		flagHashMap.put(SettingFlagInfo.TRY_ON_COSTUME_MODE_FLAG,false);
		flagHashMap.put(SettingFlagInfo.MODEL_CHANGE_MODE_FLAG,false);
		flagHashMap.put(SettingFlagInfo.FREE_EDITION_BONUS,true);
	}
	
	/**
	 * Releases the map; any later getFlag, setFlag, getAllFlag or setDefault call throws
	 * NullPointerException, since each dereferences it first.
	 */
	public void delete(){
		flagHashMap.clear();
		flagHashMap =null;
	}
	
	/**
	 * Unregistered keys read as false, so a missing registration looks the same as a flag set to
	 * false.
	 */
	public boolean getFlag(String id){
		if(flagHashMap.containsKey(id) ==true){
			return (boolean)flagHashMap.get(id);
		}
		return false;
	}
	
	/**
	 * Writes only when id is already registered; unknown ids are dropped without error. This is
	 * how loading ignores flags in the file that setDefault does not know.
	 */
	public boolean setFlag(String id,boolean flag){
		if(flagHashMap.containsKey(id) ==true){
			flagHashMap.put(id, flag);
		}
		return false;
	}
	
	/**
	 * Returns the map itself, not a copy, so changes through it alter these flags directly.
	 */
	public HashMap<String,Boolean> getAllFlag(){
		return flagHashMap;
	}
}
