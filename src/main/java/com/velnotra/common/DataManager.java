/*
 * Loads the app's item catalogs and script tables, keeps the user's base save data in memory, and
 * mirrors some settings into SharedPreferences. create() must run first. It reads the common
 * preference flags, decodes each scrambled JSON catalog into baseList, fills the save fields
 * through the application's SaveDataManager, optionally runs the boot bookkeeping, and then loads
 * the motion, talk, subtitle, NG-word, fortune and night-story tables. delete() releases them
 * again. The other methods read or change the shared flag, parameter and history state, and the
 * record/set methods that change history or alarms call saveBaseData to persist it. Daily
 * histories store yyyymmdd integers from calenderConvertToInteger, so each day is recorded at most
 * once.
 */
package com.velnotra.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvito.lagclient.data.PersistentDataManager;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.ui.mood.MoodMeter;
import com.velnotra.script.MotionTalkList;
import com.velnotra.script.SubtitleTextList;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.sagent.util.common.ServiceNoticeItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Nothing is usable until create() has run; every accessor reads fields that create() or
 * buildBaseSaveData fills, and after delete() those fields are null again.
 */
public class DataManager {

	private static final String TAG = DataManager.class.getName();
	/**
	 * 睡眠値の現象間隔(分数で設定※現象値12 * 60分)
	 */
	public static final long MOOD_REDUCTION_INTERVAL_MINUTE = TimeUnit.HOURS.toMinutes(12);

	/**
	 * create() overwrites these four flags from SharedPreferences through loadCommonData, and
	 * saveCommonData writes them back, so the initial values only matter before create() runs.
	 */
	public boolean mbIsToastViewFlag = false;
	public boolean mbIsAlarmSpotFlag = false;
	public boolean mbIsBillingFlag = true;
	public boolean mbIsScenarioNewFlag = true;
	public boolean mbIsLoadSoundSDCard = false;

	/**
	 * Set by create() and cleared by delete(), so a second delete() without a new create() does
	 * nothing.
	 */
	private boolean mbCreated = false;
	public boolean mbIsMainBGChange = false; // メインの背景を変える必要があるかどうか
	public boolean mbIsOdekakeMode = false; // お出かけモードで復帰時に使用
	@Deprecated
	public boolean mbIsOnline = false; // オンライン起動
	public boolean mEventBeginFlag = false;
	/**
	 * 「キャンセル」ボタンの表示／非表示
	 */
	public boolean mCancelDisabled = false;

	/**
	 * Copied out of the save info by buildBaseSaveData and packed back by saveBaseData.
	 * setWasuremonoFlag treats an empty _wasuremonoList as having nothing to remember.
	 */
	public String _userPlaceName;
	public String _wasuremonoList;
	public boolean mInductionFlag = false; // 初回誘導実行中

	/**
	 * These save fields are assigned together from the SaveInfo in buildBaseSaveData and are
	 * written back together in saveBaseData.
	 */
	private int _saveVersion;
	private int _modelID;
	private UserNameInfo _userNameInfo;
	private PlaceInfo _userPlace;
	private GarbageDayInfo _garbageDay = null;
	private BootInfo _bootInfo = null;
	private DateInfo _birthdayInfo = null;
	private SettingFlagInfo _settingFlag = null;
	private SettingParameterInfo _settingParam = null;
	/**
	 * Holds notice IDs of 10000 or more marked read by setReadServiceNoticeID; setServiceNotice
	 * drops any incoming notice whose ID is in this list.
	 */
	private ArrayList<Long> _readNotice = null; // サービスお知らせを読んだ事のあるIDリスト
	/**
	 * Each entry is a yyyymmdd integer from getTodayWithInteger; the list size is mirrored into
	 * param_stamp_morning_num.
	 */
	private ArrayList<Integer> _morningStamp = null; // 起床判定スタンプ履歴
	private ArrayList<Integer> _pajamaHistory = null; // パジャマ表示履歴
	private ArrayList<Integer> _inductionHistory = null; // オンライン接続誘導 履歴
	private ArrayList<Integer> _changeMoodHistory = null; // めざめ値上昇発話 履歴

	private SaveDataManager saveDataMgr = null;
	/**
	 * True when SaveDataManager reported that it created a new save during create(); bootProc then
	 * records the first-boot time.
	 */
	private boolean _isBootFirst = false;
	private boolean _isCheckAppSubscription = false;
	/**
	 * Built from the first CSV row only, as a fixed-size list view over that row's array.
	 */
	private List<String> _NGWordList = null;

	private UranaiDataInfo _uranaData = null;
	private NightStoryInfo _nightStory = null;
	private ArrayList<ServiceNoticeItem> _serviceNotice = null;
	/**
	 * These asset paths double as the keys under which create() stores each parsed catalog in
	 * baseList.
	 */
	private final String JSON_ITEM_LIST = "item/item_list.json_scr";
	private final String JSON_ITEM_MENU_LIST = "item/item_menu_list.json_scr";
	private final String JSON_ITEM_MODEL_LIST = "item/item_model_list.json_scr";
	private final String JSON_SUBSCRIPTION_LIST = "item/sub_item_list.json_scr";
	/**
	 * アイテムを使用するときのメニュー用JSON。
	 */
	private final String JSON_CONSUME_ITEM_MENU_LIST
			= "item/item_consume_menu_list.json_scr";

	/**
	 * Maps each catalog asset path to its ResourceJson; the getItem... accessors look up rows
	 * here.
	 */
	private Map<String, ResourceJson> baseList = null;

	/**
	 * create() loads exactly these four catalogs in this order; the consume-menu JSON is parsed
	 * separately with Gson.
	 */
	private final String[] baseListFilename = {JSON_ITEM_LIST, JSON_ITEM_MENU_LIST,
			JSON_ITEM_MODEL_LIST,
			JSON_SUBSCRIPTION_LIST};
	/**
	 * Remains null if the consume-menu asset could not be turned into a string.
	 */
	private ItemPageDescriptorList mItemPageList;
	private ArrayList<EventActionInfo> _motionTable;
	/**
	 * modelID() returns this instead of _modelID while try-on costume mode is on and pajama mode
	 * is off.
	 */
	private int _try_on_ModelID = 0;

	private MotionTalkList _motionTalkList;
	private SubtitleTextList _subtitleTextList;

	/**
	 * コンストラクタ。
	 * <p/>
	 * メンバ変数(の一部）を初期化する。
	 */
	public DataManager() {
	}

	/**
	 * Order matters: preferences first, then catalogs, then the save data, then boot bookkeeping,
	 * because bootProc reads both _bootInfo and the item catalog. Always returns true.
	 */
	public boolean create(Context context, boolean bootFlag) {
		mbCreated = true;
		_isCheckAppSubscription = false;

		// Runs first so the four common flags reflect stored preferences before anything else
		// reads them.
		loadCommonData(context);

		// A fresh map is built on every create(). If UTF-8 decoding throws, the entry is still
		// stored, wrapping a null string.
		baseList = new HashMap<String, ResourceJson>();
		for (String list : baseListFilename) {
			byte[] entity;
			String scrambleEntity = null;
			try {
				// The package name's hashCode is passed along with each path, so every asset here
				// is read with the same value.
				entity = Analyze.readScrambleData(context, list,
						context.getApplicationContext().getPackageName().hashCode());
				scrambleEntity = new String(entity, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			baseList.put(list, new ResourceJson(scrambleEntity));
		}

		// The consume-menu JSON is read the same way as the catalogs but mapped straight onto
		// ItemPageDescriptorList.
		final Gson gson = new Gson();
		byte[] entity;
		String scrambleEntity = null;
		try {
			entity = Analyze.readScrambleData(context, JSON_CONSUME_ITEM_MENU_LIST,
					context.getApplicationContext().getPackageName().hashCode());
			scrambleEntity = new String(entity, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (scrambleEntity != null) {
			mItemPageList = gson.fromJson(scrambleEntity, ItemPageDescriptorList.class);
		}

		// The SaveDataManager instance comes from the application and must be created before
		// buildBaseSaveData asks it to fill the SaveInfo.
		saveDataMgr = MyApplication.getSaveDataManager();
		saveDataMgr.create(context);

		// The return value means a new save was created, and bootProc uses it to stamp the
		// first-boot time.
		_isBootFirst = buildBaseSaveData(context);

		// Boot bookkeeping only runs when the caller passes bootFlag, so re-creating without it
		// leaves day counts and mood unchanged.
		if (bootFlag) {
			bootProc(context, _isBootFirst);
		}

		// These tables come from script assets and do not depend on the save data.
		initEventList(context);
		initMotionTalkList(context);
		initSubtitleTextList(context);
		initNGWordList(context);
		initUranaiData(context);
		initNightStoryData(context);

		// サービス通知用初期化
		_serviceNotice = null;
		// Outing mode and the notice list always start cleared after create(), whatever state they
		// had before.
		mbIsOdekakeMode = false;

		return true;
	}

	/**
	 * Releases the objects built by create() and clears mbCreated; it does nothing when create()
	 * has not run.
	 */
	public void delete() {
		if (mbCreated) {
			baseList.clear();
			baseList = null;
			_userNameInfo = null;
			_userPlace = null;
			_garbageDay.delete();
			_garbageDay = null;
			_bootInfo = null;
			_birthdayInfo = null;
			_settingFlag.delete();
			_settingFlag = null;
			_settingParam.delete();
			_settingParam = null;
			_readNotice.clear();
			_readNotice = null;
			_morningStamp.clear();
			_morningStamp = null;
			_pajamaHistory.clear();
			_pajamaHistory = null;
			saveDataMgr = null;

			_motionTable.clear();
			_motionTable = null;

			_motionTalkList.allClear();
			_motionTalkList = null;

			_subtitleTextList.allClear();
			_subtitleTextList = null;

			_NGWordList = null;
			_uranaData.delete();
			_uranaData = null;
			_nightStory.delete();
			_nightStory = null;
			if (_serviceNotice != null) {
				_serviceNotice.clear();
				_serviceNotice = null;
			}

			mbCreated = false;
		}
	}

	/**
	 * Refreshes the day-dependent flags, then updates mood and day counts from the previous boot
	 * time before overwriting it with now, and finally saves.
	 */
	private void bootProc(Context context, boolean isCreate) {

		Calendar cal = Calendar.getInstance();
		DateInfo nowDate = new DateInfo(cal.getTimeInMillis());

		// These four calls recompute flags from the save data just loaded: forgotten items, stamp
		// count, today's garbage day, and whether new costumes are for sale.
		setWasuremonoFlag();
		setMorningStampNum();
		setGarbageDayFlag();
		setPurchasePleaseCostumeFlag();

		// On a brand-new save the first boot is now, and lapsedDayCount starts at 1.
		if (isCreate) {
			setFirstBoot(nowDate.getTimeInMillis());
		}

		// 前回の起動と時:分までの時間比較
		if (!_bootInfo.lastBoot().compareHM(nowDate)) {
			// A new save has no real previous boot, so the mood penalty is skipped. Otherwise the
			// penalty is one point per full 12 hours away. For example, 30 hours is 1800 minutes,
			// and 1800 / 720 = 2, so the mood drops by 2. Exactly 12 hours (720 minutes) is not
			// greater than the interval, so it gives no drop.
			if (!isCreate) {
				DateInfo nowLastDate = new DateInfo(_bootInfo.lastBoot().getTimeInMillis());
				DateInfo nowDayDate = new DateInfo(nowDate.getTimeInMillis());

				long millisDiff = nowDayDate.getTimeInMillis() - nowLastDate.getTimeInMillis();
				long minuteDiff = TimeUnit.MILLISECONDS.toMinutes(millisDiff);
				if (minuteDiff > MOOD_REDUCTION_INTERVAL_MINUTE) {
					// マイナスにする値を計算
					int addMoodValue =
							((int) (minuteDiff / MOOD_REDUCTION_INTERVAL_MINUTE)) * -1;
					// アプリを起動していない12時間毎に段階的に起床値を下げる
					MoodMeter.addMoodValue(addMoodValue);
				}
			}
		}

		// 前回の起動と年月日までの時間比較
		if (!_bootInfo.lastBoot().compareYMD(nowDate)) {
			// lapsedDayCount is recomputed only when compareYMD reports a different day from the
			// last boot, and never for a new save, where setFirstBoot already set it to 1.
			if (!isCreate) {
				DateInfo nowFastDate = new DateInfo(_bootInfo.fastBoot().getTimeInMillis());
				nowFastDate.setHour(0);
				nowFastDate.setMinute(0);

				DateInfo nowDayDate = new DateInfo(nowDate.getTimeInMillis());
				nowDayDate.setHour(12);
				nowDayDate.setMinute(1);

				// The first-boot side is pinned to 0:00 and "now" to 12:01, so a one-hour clock
				// shift between them cannot change the whole-day count. A boot on the first-boot
				// day therefore gives about a half-day gap, which is 0 days, so the count is 1.
				// Two calendar days later gives 2 days plus about half a day, so the count is
				// 3.
				long millisDiff = nowDayDate.getTimeInMillis() - nowFastDate.getTimeInMillis();
				// A zero or negative gap, such as a clock set earlier than the first boot, is
				// clamped to 1 ms, so the count never falls below 1.
				millisDiff = (millisDiff > 0) ? millisDiff : 1;
				_bootInfo.lapsedDayCount = (int) (TimeUnit.MILLISECONDS.toDays(millisDiff)) + 1;
			}
			// bootDayCount restarts at 0 on a new day per compareYMD and counts repeat boots
			// within the same day otherwise.
			_bootInfo.bootDayCount = 0;
		} else {
			_bootInfo.bootDayCount++;
		}

		// The last-boot time is overwritten only after both comparisons above, because they need
		// the previous value.
		_bootInfo.lastBoot().setTimeInMillis(nowDate.getTimeInMillis());

		//起動時にモード設定を保存
		settingFlagInfo().setFlag("flag_restaurant_mode", false);
		settingFlagInfo().setFlag("flag_try_on_costume_mode", false);

		// Persists the updated boot info, the flags and the preference mirrors in one pass.
		saveBaseData(context);
	}

	/**
	 * Also resets lapsedDayCount to 1, so calling this on an existing save restarts the day count
	 * from now.
	 */
	public void setFirstBoot(long time) {
		_bootInfo.fastBoot().setTimeInMillis(time);
		_bootInfo.lapsedDayCount = 1;
	}

	public boolean isCreated() {
		return mbCreated;
	}

	/**
	 * Builds a SaveInfo full of defaults and lets SaveDataManager fill it from storage (or keep
	 * the defaults), then copies every field out into this object. Returns whether a new save was
	 * created.
	 */
	private boolean buildBaseSaveData(Context context) {
		int saveVersion = 0;
		int modelID = 0;
		UserNameInfo userName = new UserNameInfo();
		GarbageDayInfo garbage = new GarbageDayInfo();
		BootInfo bootInfo = new BootInfo();
		DateInfo birthdayInfo = new DateInfo();
		SettingFlagInfo settingFlag = new SettingFlagInfo();
		SettingParameterInfo settingParam = new SettingParameterInfo();
		ArrayList<Long> readNotice = new ArrayList<Long>();
		ArrayList<Integer> morningStamp = new ArrayList<Integer>();
		ArrayList<Integer> pajamaHistory = new ArrayList<Integer>();
		ArrayList<Integer> inductionHistory = new ArrayList<Integer>();
		ArrayList<Integer> changeMoodHistory = new ArrayList<Integer>();

		// Defaults: version 0, model 0, the place name from the default_user_place string
		// resource, and an empty forgotten-items list.
		SaveInfo si = new SaveInfo(saveVersion, modelID, userName, context
				.getString(R.string.default_user_place), "", bootInfo, birthdayInfo, garbage,
				settingFlag, settingParam, readNotice, morningStamp, pajamaHistory,
				inductionHistory, changeMoodHistory);

		boolean isNewCreate = saveDataMgr.buildBaseSaveData(context, si);

		// The SaveInfo accessors supply the very objects this manager will then mutate, and
		// saveBaseData packs them back into a new SaveInfo.
		_saveVersion = si.saveVersion;
		_modelID = si.modelID;
		_userNameInfo = si.userNameInfo();
		_userPlaceName = si._userPlaceName;
		_wasuremonoList = si._wasuremonoList;
		_garbageDay = si.garbageDayInfo();
		_bootInfo = si.bootInfo();
		_birthdayInfo = si.birthdayInfo();
		_settingFlag = si.settingFlagInfo();
		_settingParam = si.settingParameterInfo();
		_readNotice = si.readNoticeInfo();
		_morningStamp = si.morningStampInfo();
		_pajamaHistory = si.pajamaHistory();
		_inductionHistory = si.inductionHistory();
		_changeMoodHistory = si.changeMoodHistory();

		return isNewCreate;
	}

	/**
	 * Packs the current fields into a SaveInfo for SaveDataManager, then mirrors the snooze count
	 * and both boot modes into SharedPreferences. The commits are synchronous, so the values are
	 * on disk when this returns.
	 */
	public void saveBaseData(Context context) {
		SaveInfo si = new SaveInfo(_saveVersion, _modelID, _userNameInfo, _userPlaceName,
				_wasuremonoList, _bootInfo, _birthdayInfo, _garbageDay, _settingFlag,
				_settingParam, _readNotice, _morningStamp, _pajamaHistory, _inductionHistory,
				_changeMoodHistory);
		saveDataMgr.saveBaseData(context, si);

		// 設定保存
		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// The snooze count is copied out so that code reading only SharedPreferences sees the same
		// value as the save data.
		editor.putInt("common_alarm_snooze_num", _settingParam.getParam("param_alarm_snooze_num"));
		editor.commit();

		savePreferencesBootMode(context);
	}

	/**
	 * Reads the four common flags; every default except billing and new-scenario is false.
	 */
	public void loadCommonData(Context context) {

		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

		mbIsToastViewFlag = pref.getBoolean("common_IsToastViewFlag", false);
		mbIsAlarmSpotFlag = pref.getBoolean("common_IsAlarmSpotFlag", false);
		mbIsBillingFlag = pref.getBoolean("common_IsBillingFlag", true); // 課金設定のみデフォルト値は true
		mbIsScenarioNewFlag = pref.getBoolean("common_IsScenarioNewFlag", true);
	}

	/**
	 * Writes the four common flags with a synchronous commit; no one else calls this from create()
	 * or delete(), so callers decide when to persist.
	 */
	public void saveCommonData(Context context) {

		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean("common_IsToastViewFlag", mbIsToastViewFlag);
		editor.putBoolean("common_IsAlarmSpotFlag", mbIsAlarmSpotFlag);
		editor.putBoolean("common_IsBillingFlag", mbIsBillingFlag);
		editor.putBoolean("common_IsScenarioNewFlag", mbIsScenarioNewFlag);

		editor.commit();

	}

	/***
	 * 機種変更モードの設定を行う
	 *
	 * @param context
	 * @param flag
	 */
	public static void setModelChangeMode(Context context, boolean flag) {

		// Static, so it works without a created DataManager; it writes asynchronously with apply,
		// unlike the commits used elsewhere.
		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean("common_IsModelChangeModeFlag", flag);

		editor.apply();

	}

	/***
	 * 機種変更モードかを取得する
	 *
	 * @param context
	 */
	public static boolean getModelChangeMode(Context context) {

		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

		// Reports false when the flag has never been written.
		return pref.getBoolean("common_IsModelChangeModeFlag", false);

	}

	/**
	 * 外出・夜おきモード保存設定
	 */
	public void savePreferencesBootMode(Context context) {

		// Copies the outing and night mode flags out of _settingFlag, so _settingFlag must already
		// be loaded.
		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		//お出かけモード保存
		editor.putBoolean("common_boot_mode_odekake", _settingFlag
				.getFlag("flag_odekake_mode"));
		//夜おきモード保存
		editor.putBoolean("common_boot_mode_night", _settingFlag
				.getFlag("flag_night_mode"));

		editor.commit();
	}

	/**
	 * 初回起動からの経過日数を取得する
	 *
	 * @return 日数
	 */
	public long getCourseDaysFromFirstBoot() {

		// Both calendars are truncated to midnight before subtracting, so the result counts
		// calendar days. For example, a first boot at 23:50 yesterday and a call at 00:10 today
		// gives 1, not 0.
		Calendar current = Calendar.getInstance();

		current.set(Calendar.MILLISECOND, 0);
		current.set(Calendar.SECOND, 0);
		current.set(Calendar.MINUTE, 0);
		current.set(Calendar.HOUR_OF_DAY, 0);

		DateInfo createDate = _bootInfo.fastBoot();

		Calendar firstBoot = Calendar.getInstance();

		firstBoot.setTimeInMillis(createDate.getTimeInMillis());
		firstBoot.set(Calendar.MILLISECOND, 0);
		firstBoot.set(Calendar.SECOND, 0);
		firstBoot.set(Calendar.MINUTE, 0);
		firstBoot.set(Calendar.HOUR_OF_DAY, 0);

		long days = TimeUnit.MILLISECONDS.toDays(current.getTimeInMillis() - firstBoot.getTimeInMillis());

		return days;

	}

	/**
	 * 当日オンライン接続誘導を行ったかを確認する
	 *
	 * @return true: 当日の誘導を行っていない / false: 当日に誘導済み
	 */
	public boolean isTodayInduction() {

		// Returns true when today's yyyymmdd value is not yet in the induction history, meaning
		// the prompt may still be shown today.
		Calendar cal = Calendar.getInstance();
		int now = calenderConvertToInteger(cal);

		return _inductionHistory.contains(now) ? false : true;

	}

	/**
	 * 現在の日時を履歴に記録する
	 */
	public void recordInductionHistory(Context context) {

		// At most one entry per day is kept, and the save is written only when a new day is added.
		int setTime = getTodayWithInteger();

		if (!_inductionHistory.contains(setTime)) {

			// 当日の履歴がない場合、履歴に記録
			_inductionHistory.add(setTime);
			saveBaseData(context);
		}

	}

	/**
	 * スクリプトからのアラームの設定処理。（週一アラーム以外用)
	 */
	public void setScriptAlarmData(Context context, AlarmDto dto, boolean snooze_reset) {
		// Applies the alarm DTO to the settings and then persists them.
		setScriptAlarmData(dto, snooze_reset);
		saveBaseData(context);
	}

	/**
	 * スクリプトからのアラームの設定処理。（週一アラーム・オンライン時アラームのみ用）
	 */
	public void setScriptTalkAlarmData(Context context) {
		// Offset 0 asks AlarmUtil for the next weekly alarm; its time goes to the preference
		// mirror, then the weekly flag is refreshed and everything is saved.
		AlarmDto nextPlaydto = AlarmUtil.getNextPlayWeekAlarmDto(0);
		savePreferencesAlarmTime(context, nextPlaydto);
		setScriptTalkWeekAlarmData();
		saveBaseData(context);
	}

	/**
	 * PreferencesでのSetting表示用にアラーム情報を保存する
	 */
	private void savePreferencesAlarmTime(Context context, AlarmDto dto) {

		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// With no DTO the preference mirror switches the alarm off and stores -1 for hour and
		// minute and 0 for the weekday mask.
		if (dto != null) {
			editor.putBoolean("common_alarm_setting", dto.isCheckFlags());
			// The hour and minute are stored as strings in the DTO; a non-numeric value makes
			// parseInt throw NumberFormatException before anything is committed.
			editor.putInt("common_alarm_time_hour", Integer.parseInt(dto.getWakeHour()));
			editor.putInt("common_alarm_time_minute", Integer.parseInt(dto.getWakeMinute()));
			editor.putInt("common_alarm_time_week", AlarmUtil.getAlarmWeek(dto));// 曜日設定用
		} else {
			// ALARMDTOが存在しないのでOFFにする。
			editor.putBoolean("common_alarm_setting", false);
			editor.putInt("common_alarm_time_hour", -1);
			editor.putInt("common_alarm_time_minute", -1);
			editor.putInt("common_alarm_time_week", 0);
		}

		editor.commit();
	}

	// 通常アラームの設定を行う
    private void setScriptAlarmData(AlarmDto alarmDto, boolean snooze_reset) {

        // These defaults apply when the DTO is null: time 0:00, no snooze, and alarm off.
        int hour = 0;
        int minute = 0;
        int snooze = 0;
        boolean isSet = false;

		if (alarmDto != null) {
            hour = Integer.parseInt(alarmDto.getWakeHour());
            minute = Integer.parseInt(alarmDto.getWakeMinute());
            snooze = alarmDto.getSnoozeTime();
            isSet = alarmDto.isCheckFlags();
		}

		settingParameterInfo().setParam("param_alarm_time_hour", hour);
		settingParameterInfo().setParam("param_alarm_time_minute", minute);
		// スヌーズ回数が増えていかないように
		if (snooze_reset) {
			// Resetting only on request keeps a running snooze count when the same alarm is
			// rescheduled.
			settingParameterInfo().setParam("param_alarm_snooze_num", 0);
		}

		// スヌーズ時間
		if (snooze > 0) {
			// 0じゃないならスヌーズ設定する
			settingParameterInfo().setParam("param_alarm_time_snooze", snooze);
			// A positive snooze time both stores the interval and turns snooze on; zero or less
			// only turns the flag off and keeps the previous interval.
			settingFlagInfo().setFlag("flag_alarm_snooze", true);
		} else {
			settingFlagInfo().setFlag("flag_alarm_snooze", false);
		}

		// The alarm on/off flag always follows the DTO's check flag, or false when there is no
		// DTO.
		settingFlagInfo().setFlag("flag_alarm_setting", isSet);
	}

	/**
	 * スクリプトから週一アラームの設定が入った時の処理
	 */
	public void setScriptTalkWeekAlarmData() {
		// The weekly flag is true exactly when AlarmUtil finds an upcoming weekly alarm.
		AlarmDto dto = AlarmUtil.getNextPlayWeekAlarmDto(0);
		if (dto != null) {
			settingFlagInfo().setFlag("flag_alarm_setting_week", true);
		} else {
			settingFlagInfo().setFlag("flag_alarm_setting_week", false);
		}
	}

	/**
	 * 週一アラームの設定が入っている場合次のアラーム情報を取得する
	 */
	public String getWeekAlarmDataText(int localeType) {

		// Builds display text for the next weekly alarm, or an empty string when none exists. With
		// localeType 0 the layout is "day AMPM hour時minute分", using the first of two weekday
		// strings. Otherwise it is "day hour:mm AMPM", using the second, with the minute
		// zero-padded so "5" becomes "05". The weekday is left out unless exactly two strings come
		// back.
		AlarmDto dto = AlarmUtil.getNextPlayWeekAlarmDto(0);
		String rtnText;

		if (dto == null) {
			rtnText = "";
		} else {
			StringBuilder sb = new StringBuilder();
			ArrayList<String> weekdays = AlarmUtil.getWeekdayString(dto);

			if (localeType == 0) {

				if (weekdays.size() == 2) {
					sb.append(weekdays.get(0));
				}
				sb.append(" ");
				sb.append(Analyze.getAMPM(0, Integer.parseInt(dto.getWakeHour())));
				sb.append(" ");
				sb.append(Analyze.changeHourDayToAMPM(Integer.parseInt(dto.getWakeHour())));
				sb.append("時");
				sb.append(dto.getWakeMinute());
				sb.append("分");

			} else {

				if (weekdays.size() == 2) {
					sb.append(weekdays.get(1));
				}
				sb.append(" ");
				sb.append(Analyze.changeHourDayToAMPM((Integer.parseInt(dto.getWakeHour()))));
				sb.append(":");
				sb.append(String.format("%1$02d", Integer.parseInt(dto.getWakeMinute())));
				sb.append(" ");
				sb.append(Analyze.getAMPM(localeType, Integer.parseInt(dto.getWakeHour())));
			}

			rtnText = sb.toString();
		}

		return rtnText;
	}

	/**
	 * 引継ぎコードを保存する。
	 *
	 * @param code 引継ぎコード
	 * @return 保存に成功した場合true
	 */
	public boolean setInheritedCode(final Context context, final String code) {
		// Returns the commit result, so false means the code was not written.
		final String prefName = context.getString(R.string.preference_name);
		final SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		final String key = context.getString(R.string.preference_inherited_code);
		editor.putString(key, code);
		return editor.commit();
	}

	// 保存されている機種変更コードを返す
	public
	@NonNull
	String getInheritedCode() {
		// Reads the code from PersistentDataManager rather than from the preference written by
		// setInheritedCode; a missing code comes back as an empty string, never null.
		final String code = PersistentDataManager.getSessionChangeCode();
		if (code == null) {
			final String TAG = "getInheritedCode";
			Log.d(TAG, "機種変更コードが保存されていません.");
			return "";
		}
		return code;
	}

	/**
	 * 起動直後かどうかを取得
	 *
	 * @return true: 起動直後 / false: 起動直後ではない
	 */
	public boolean isBootFirst() {

		return _isBootFirst;
	}

	/***
	 * チュートリアルが終了しているかを取得
	 *
	 * @return true: 終了済み / false: 未完
	 */
	public boolean isTutorialEnd() {

		// Reads the saved tutorial-end flag directly, so this is valid only after create().
		return settingFlagInfo().getFlag("flag_tutorial_end");
	}

	private boolean initEventList(Context context) {
		// All four init helpers return true unconditionally; their results are not checked by
		// create().
		_motionTable = Analyze.createMotionTableInfo(context);
		return true;
	}

	private boolean initMotionTalkList(Context context) {
		_motionTalkList = new MotionTalkList(
				Analyze.readCsvScramble(context, "script/motion_talk_list.csv_scr"));
		return true;
	}

	private boolean initSubtitleTextList(Context context) {
		final String list = "script/subtitle.csv_scr";
		ArrayList<String[]> ary = Analyze.readCsvScramble(context, list);
		_subtitleTextList = new SubtitleTextList(ary);

		return true;
	}

	private boolean initNGWordList(Context context) {

		String list = "script/NGword_CSV";
		// This CSV is read with readCsv, not the scrambled reader, and only its first row becomes
		// the word list; an empty result makes get(0) throw.
		ArrayList<String[]> NGWordArray = Analyze.readCsv(context, list);

		List<String[]> ary = NGWordArray;
		_NGWordList = Arrays.asList(ary.get(0));

		return true;
	}

	private void initUranaiData(Context context) {

		// The fortune data is built and checked against the context on every create().
		_uranaData = new UranaiDataInfo();
		_uranaData.checkUranaiData(context);
	}

	private void initNightStoryData(Context context) {

		_nightStory = new NightStoryInfo();
		_nightStory.setNightStoryData(context);
	}

	/**
	 * Rebuilds the unread notice list and the notice counters from the incoming list. For example,
	 * three notices with one ID already read leave two, set param_notice_num to 2 and turn the
	 * flag on. If every notice was read, the list is left empty, the counters are 0 and the flag
	 * is off.
	 */
	public void setServiceNotice(List<ServiceNoticeItem> list) {

		boolean notice = false;

		// 一旦リストをクリア
		if (_serviceNotice != null) {
			_serviceNotice.clear();
			_serviceNotice = null;
		}

		if (list != null) {
			if (list.size() > 0) {
				_serviceNotice = new ArrayList<ServiceNoticeItem>();
				for (int cnt = 0; cnt < list.size(); cnt++) {
					// 一回も読んだ事のないIDのサービスお知らせのみリストに加える
					if (!_readNotice.contains(list.get(cnt).getId())) {
						_serviceNotice.add(list.get(cnt));
						notice = true;
					}
				}
			}
		}

		if (notice) {
			settingParameterInfo().setParam("param_notice_num", _serviceNotice.size());
			// The play counter restarts at 0 whenever a new list arrives, whether or not it has
			// unread items.
			settingParameterInfo().setParam("param_notice_play_num", 0);
			settingFlagInfo().setFlag("flag_service_notice", true);
		} else {
			settingParameterInfo().setParam("param_notice_num", 0);
			settingParameterInfo().setParam("param_notice_play_num", 0);
			settingFlagInfo().setFlag("flag_service_notice", false);
		}

	}

	public String getServiceNoticeText(int index) {
		return getServiceNoticeText(index, 0);
	}

	/**
	 * Splits the description at the first ASCII or full-width colon. Type 0 gives the part before
	 * it, and any other type gives the part after it, or the whole text when there is no colon;
	 * for "A：B" type 0 returns "A" and type 1 returns "B". A missing list or an out-of-range index
	 * returns a full-width space so that existing text is blanked.
	 */
	public String getServiceNoticeText(int index, int type) {

		String noticeText = ""; // 返却されない場合の字消し用

		if (_serviceNotice == null) {
			noticeText = "　";
		} else if (index >= _serviceNotice.size()) {
			noticeText = "　";
		} else {

			String[] messageList = _serviceNotice.get(index).getDescription().split(
					"[:："
							+ "]", 0);

			noticeText = (type == 0) ? messageList[0]
					: (messageList.length >= 2) ? messageList[1] : messageList[0];

		}

		return noticeText;
	}

	// 表示しているお知らせを既読扱いにするためID返却
	public long getServiceNoticeID(int index) {

		// Returns -1 when there is no list or the index is past its end.
		long noticeID = -1;

		if (_serviceNotice != null) {
			if (index < _serviceNotice.size()) {
				noticeID = _serviceNotice.get(index).getId();
			}
		}

		return noticeID;
	}

	public void setReadServiceNoticeID(long id) {
		//お知らせIDが10000未満の時は記録しない
		if (id >= 10000L) {
			_readNotice.add(id);
		}
	}

	public String userAccentName() {

		// Inserts a full-width caret at the character offset nameAccent. For example, a
		// three-character name with accent 1 gets the caret after its first character. An accent
		// of 0 or less leaves the name unchanged, and an offset past the end throws
		// StringIndexOutOfBoundsException.
		StringBuilder sb = new StringBuilder();
		sb.append(_userNameInfo.userName);
		if (_userNameInfo.nameAccent > 0) {
			sb.insert(_userNameInfo.nameAccent, "＾");
		}
		String name = new String(sb);

		return name;
	}

	public String userAccentNameSetType() {

		StringBuilder sb = new StringBuilder();

		// The caret offset counts from the start of the name, so it lands in the same place even
		// with the suffix appended.
		sb.append(userNameSetType());

		if (_userNameInfo.nameAccent > 0) {
			sb.insert(_userNameInfo.nameAccent, "＾");
		}
		String name = new String(sb);

		return name;

	}

	public String userNameSetType() {
		return userNameSetType(0);
	}

	// type 0:日本語 / それ以外:英語
	public String userNameSetType(int type) {

		// nameType is mapped through eNAME_TYPE.valueOf, and that type supplies the suffix:
		// getType for type 0 and getTypeEn otherwise.
		UserNameInfo.eNAME_TYPE nameType = UserNameInfo.eNAME_TYPE.valueOf(_userNameInfo.nameType);

		StringBuilder sb = new StringBuilder();
		sb.append(_userNameInfo.userName);
		if (type == 0) {
			sb.append(nameType.getType());
		} else {
			sb.append(nameType.getTypeEn());
		}

		return sb.toString();
	}

	/***
	 * ゴミフラグの設定
	 */
	public void setGarbageDayFlag() {

		Calendar cal = Calendar.getInstance();
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any type other than
		// GOMI_NON marks today as a garbage day.
		int garbageDay = _garbageDay.getGarbageDayData(cal.get(Calendar.DAY_OF_WEEK));

		_settingFlag.setFlag("flag_garbage_today", (garbageDay != GarbageDayInfo.eGOMI_TYPE
				.GOMI_NON
				.getId()));
	}

	/***
	 * 忘れものフラグの設定
	 */
	public void setWasuremonoFlag() {
		// Assumes _wasuremonoList is non-null; any non-empty string turns the flag on.
		_settingFlag.setFlag("flag_wasuremono", !_wasuremonoList.equals(""));
	}

	/***
	 * 起床スタンプの数設定
	 */
	public void setMorningStampNum() {
		_settingParam.setParam("param_stamp_morning_num", morningStampInfo().size());
	}

	/***
	 * 洋服フラグの設定
	 */
	public void setPurchasePleaseCostumeFlag() {

		// 全アイテム数
		int allCostumeNum = getItemList().data.size();
		// 既存のアイテム数
		int saveAllCostumeNum = _settingParam.getParam("param_all_costume_num");
		// 追加された
		if (saveAllCostumeNum < allCostumeNum) {

			// Acts only when the catalog holds more items than last recorded. The stored count is
			// updated even when everything is already owned, and the flag is only ever set to true
			// here, never cleared.
			_settingParam.setParam("param_all_costume_num", allCostumeNum);

			// 全購入済みでない
			if (!isAllPurchaseCostumeItem()) {
				_settingFlag.setFlag("flag_buy_please_costume", true);
			}
		}
	}

	/**
	 * 他サービスProduct IDをアイテム名に変換する.
	 *
	 * @param productID Other Product ID.
	 * @return other product idに対するアイテム名. 見つからなければnull.
	 */
	public String otherProductIDToItemName(String productID) {
		final String productKey = "|プロダクトID|";
		final String itemNameKey = "|アイテム名|";

		// Searches the subscription catalog rather than the item catalog and returns the item name
		// of the first row whose product ID matches.
		for (ContentValues cv : getOtherItemList().data) {
			if (cv.containsKey(productKey)) {
				if (productID.equals(cv.getAsString(productKey))) {
					return cv.getAsString(itemNameKey);
				}
			}
		}

		return null;
	}

	public String productIDToItemName(String productID) {

		final String productKey = "|プロダクトID|";
		final String itemNameKey = "|アイテム名|";

		// Same lookup as otherProductIDToItemName but over the main item catalog; rows without a
		// product ID column are skipped.
		for (ContentValues cv : getItemList().data) {
			if (cv.containsKey(productKey)) {
				if (productID.equals(cv.getAsString(productKey))) {
					return cv.getAsString(itemNameKey);
				}
			}
		}

		return null;
	}

	/**
	 * モデル定義JSONの定義数を返す.
	 *
	 * @return モデルデータ定義数.
	 */
	public int getModelDataNum() {
		// Counts rows in the model catalog; getChangeModelNextID uses this as the upper bound for
		// model IDs.
		return getItemModelList().data.size();
	}

	/**
	 * 次にチェンジ可能なモデルIDを返す.
	 *
	 * @return 次のモデルID. 見つからなければ0.
	 */
	public int getChangeModelNextID() {
		// Scans forward from the model after the current one for the first usable ID, without
		// wrapping. For example, with 5 models and _modelID 2 it checks 3 and then 4 and returns 0
		// if neither is usable. With _modelID 4 the modulo brings the start back to 0.
		int nextID = 0;
		int sMax = getModelDataNum();
		int savedID = _modelID + 1;
		// 次のIDで開始
		savedID %= sMax;
		for (int i = savedID; i < sMax; i++) {
			if (modelIDToUseStatus(i)) {
				nextID = i;
				break;
			}
		}

		return nextID;
	}

	public int itemNameIDToModelID(String itemNameID) {

		final String itemNameKey = "|アイテム名|";
		final String modelIDKey = "|モデルID|";

		for (ContentValues cv : getItemModelList().data) {
			if (cv.containsKey(itemNameKey)) {
				if (itemNameID.equals(cv.getAsString(itemNameKey))) {
					// getAsInteger returns a boxed value that is unboxed on return; 0 is returned
					// when no row has this item name.
					return cv.getAsInteger(modelIDKey);
				}
			}
		}

		return 0;
	}

	/**
	 * アイテムNameIDを寝姿用のアイテム名に変換
	 *
	 * @param itemNameID
	 * @return 寝姿用のアイテム名. 見つからなければnull.
	 */
	public String itemNameIDToSleepItemName(String itemNameID) {

		final String itemNameKey = "|アイテム名|";
		final String sleepItemName = "|寝姿衣装名|";

		// Looks up the sleeping-pose costume name of the matching item row; null when the item is
		// not in the catalog.
		for (ContentValues cv : getItemList().data) {
			if (cv.containsKey(itemNameKey)) {
				if (itemNameID.equals(cv.getAsString(itemNameKey))) {
					return cv.getAsString(sleepItemName);
				}
			}
		}

		return null;
	}

	public String modelIDToItemName(int modelID) {

		final String itemNameKey = "|アイテム名|";
		final String modelIDKey = "|モデルID|";

		for (ContentValues cv : getItemModelList().data) {
			if (cv.containsKey(modelIDKey)) {

				// Rows are matched by model ID, and the first match wins if two rows share an ID.
				int sModellID = cv.getAsInteger(modelIDKey);

				if (sModellID == modelID) {
					return cv.getAsString(itemNameKey);
				}

			}
		}

		return null;
	}

	/***
	 * モデルIDからモデルファイル名を取得します。
	 *
	 * @param modelID
	 * @return モデルファイル名. 見つからなければnull.
	 */
	public String modelIDToModelFileName(int modelID) {

		final String MODEL_FILE_NAME_KEY = "|モデル情報ファイル名|";
		final String modelIDKey = "|モデルID|";

		for (ContentValues cv : getItemModelList().data) {

			if (cv.containsKey(modelIDKey)) {
				int sModellID = cv.getAsInteger(modelIDKey);
				if (sModellID == modelID) {
					return cv.getAsString(MODEL_FILE_NAME_KEY);
				}
			}
		}
		return null;
	}

	/**
	 * Reads the same model-info file name column as modelIDToModelFileName.
	 */
	public String modelIDToItemData(int modelID) {

		final String itemData = "|モデル情報ファイル名|";
		final String modelIDKey = "|モデルID|";

		for (ContentValues cv : getItemModelList().data) {
			if (cv.containsKey(modelIDKey)) {
				int sModellID = cv.getAsInteger(modelIDKey);
				if (sModellID == modelID) {
					return cv.getAsString(itemData);
				}
			}
		}

		return null;

	}

	/***
	 * 全ての洋服を購入済みかをチェックする
	 *
	 * @return true 購入済み / false 未購入
	 */
	public boolean isAllPurchaseCostumeItem() {

		// Returns false at the first priced, non-beta item that is not purchased. Rows with an
		// empty product ID are not products and are skipped. Beta rows are skipped for everyone: a
		// beta tester continues past them explicitly, and for other users the branch simply does
		// nothing. A catalog with no qualifying rows therefore counts as fully purchased.
		final String PROFILE_ID_KEY = "|プロダクトID|";
		final String UNLOCK_COND_KEY = "|解放条件|";
		final String BETA_STR = "ベータ";
		final String ITEMNAME_KEY = "|アイテム名|";

		PurchaseInfo purchasedItem = MyApplication.getSaveDataManager().getPurchasedItem();

		boolean isPurchage = true;

		List<ContentValues> itemList = getItemList().data;

		for (ContentValues item : itemList) {
			// IDなし：商品でないので飛ばす
			if (item.getAsString(PROFILE_ID_KEY).equals("")) {
				continue;
			}
			// ベータの対応
			if (item.getAsString(UNLOCK_COND_KEY).equals(BETA_STR)) {

				if (settingFlagInfo().getFlag("flag_beta_tester")) {
					continue;
				}
			} else {
				// 未購入含まれていた
				if (!purchasedItem.isPurchased(item.getAsString(ITEMNAME_KEY))) {

					isPurchage = false;
					break;
				}
			}
		}

		return isPurchage;
	}

	/**
	 * モデルID使用状況を返す.
	 *
	 * @param modelID モデルID
	 * @return true: 使用可能 / false: 使用不可
	 */
	public boolean modelIDToUseStatus(int modelID) {

		// Chains model ID to item name to item row, then applies the purchase rules. A row with an
		// empty product ID is always usable. A beta item is usable only with the beta-tester flag.
		// Any other item is usable only when purchased. An unknown model, a missing row or a row
		// without the product-ID column gives false.
		PurchaseInfo purchasedItem = MyApplication.getSaveDataManager().getPurchasedItem();

		String itemName = modelIDToItemName(modelID);

		final String itemNameKey = "|アイテム名|";

		//モデルIDからアイテムを取得
		ContentValues itemdata = null;
		if (itemName != null) {

			for (ContentValues cv : getItemList().data) {
				if (cv.containsKey(itemNameKey)) {
					if (itemName.equals(cv.getAsString(itemNameKey))) {
						itemdata = cv;
						break;
					}
				}
			}

			if (itemdata == null) {
				Log.d(TAG, "[modelIDToUseStatus] アイテムが存在しません. modelID:" + modelID);

				return false;
			}

			Resources res = MyApplication.getContext().getResources();
			// The product-ID column key comes from a string resource here, while
			// isAllPurchaseCostumeItem uses a literal key, so both must name the same column.
			if (itemdata.containsKey(res.getString(R.string.purchase_product_id)) == false) {
				Log.e(TAG, "[modelIDToUseStatus] アイテムのプロダクトキーが存在しません。 modelID:" +
						modelID);

				return false;
			}

			boolean isUse = false;

			// IDがないのでアイテムではない
			if (itemdata.getAsString(res.getString(R.string.purchase_product_id)).equals("")) {

				isUse = true;
			} else {

				// ベータの対応
				if (itemdata.getAsString("|解放条件|").equals("ベータ")) {

					if (settingFlagInfo().getFlag("flag_beta_tester")) {

						isUse = true;
					}
				} else {
					// 購入済み
					if (purchasedItem.isPurchased(itemdata.getAsString("|アイテム名|"))) {
						isUse = true;
					} else {
						isUse = false;
					}
				}
			}

			return isUse;

		} else {

			return false;
		}
	}

	public boolean getAlarmFlag() {
		// Mirrors the flag set by setScriptAlarmData from the DTO's check flag.
		return _settingFlag.getFlag("flag_alarm_setting");
	}

	public void setMorningStamp(Context context) {
		// One stamp per day; the count parameter and the save are updated only when today is new.
		int stamp_time = getTodayWithInteger();
		if (!getPressStamp(stamp_time)) {
			_morningStamp.add(stamp_time);
			setMorningStampNum();
			saveBaseData(context);
		}
	}

	public boolean stampPressableCheck() {
		int stamp_time = getTodayWithInteger();
		// The free edition stops accepting stamps once 7 are recorded; other editions have no cap.
		// A stamp is pressable only if today is not stamped yet and today is on or after the
		// first-boot day.
		boolean isConsumeStock = (Common.isFreeEdition) ? _morningStamp.size() < 7 : true;

		return !getPressStamp(stamp_time) && isConsumeStock && checkFirstBootTimeAfter();
	}

	// 今日が初回起動日以降かチェック
	public boolean checkFirstBootTimeAfter() {

		Calendar current = Calendar.getInstance();
		current.set(Calendar.MILLISECOND, 0);
		current.set(Calendar.SECOND, 0);
		current.set(Calendar.MINUTE, 0);
		current.set(Calendar.HOUR_OF_DAY, 0);

		DateInfo createDate = _bootInfo.fastBoot();

		Calendar firstBoot = Calendar.getInstance();

		firstBoot.setTimeInMillis(createDate.getTimeInMillis());
		firstBoot.set(Calendar.MILLISECOND, 0);
		firstBoot.set(Calendar.SECOND, 0);
		firstBoot.set(Calendar.MINUTE, 0);
		firstBoot.set(Calendar.HOUR_OF_DAY, 0);

		// Both sides are truncated to midnight, so a day before the first-boot day, for example
		// after the clock is set back, returns false.
		return (current.compareTo(firstBoot) >= 0);
	}

	public boolean getPressStamp(int stamp_time) {
		// Stamps are matched by exact yyyymmdd value.
		return _morningStamp.contains(stamp_time);
	}

	public int getTodayWithInteger() {

		Calendar cal = Calendar.getInstance();

		return calenderConvertToInteger(cal);
	}

	public static int calenderConvertToInteger(Calendar cal) {

		int time = 0;

		// The result is YEAR * 10000 + (MONTH + 1) * 100 + DAY_OF_MONTH; Calendar.MONTH is
		// 0-based, so month index 11 with day 4 adds 1204.
		time += cal.get(Calendar.YEAR) * 10000;
		time += (cal.get(Calendar.MONTH) + 1) * 100;
		time += cal.get(Calendar.DAY_OF_MONTH);

		return time;

	}

	/**
	 * パジャマを見た履歴を記録する
	 *
	 * @param context
	 */
	public void recordPajamaHistory(Context context) {

		// Records today once and also sets the today-shown flag, but only when this is the first
		// record of the day.
		int setTime = getTodayWithInteger();

		if (!_pajamaHistory.contains(setTime)) {

			// 当日の履歴がない場合、履歴に記録
			_pajamaHistory.add(setTime);
			settingFlagInfo().setFlag("flag_today_pajama_showed", true);

			saveBaseData(context);
		}
	}

	/**
	 * パジャマを見たかを取得する
	 *
	 * @return true: 当日見た / false: 見ていない
	 */
	public boolean getTodayPajamaShowed() {

		// Checks the history list rather than flag_today_pajama_showed, so the answer follows the
		// date even if the flag is stale.
		int setTime = getTodayWithInteger();

		return _pajamaHistory.contains(setTime);

	}

	/**
	 * めざめ値上昇発話の履歴を記録する
	 *
	 * @param context
	 */
	public void recordUtteranceChangeMood(Context context) {

		int setTime = getTodayWithInteger();

		// At most one record per day; the save happens only when a new day is added.
		if (!_changeMoodHistory.contains(setTime)) {

			// 当日の履歴がない場合、履歴に記録
			_changeMoodHistory.add(setTime);

			saveBaseData(context);
		}
	}

	/**
	 * めざめ値の上昇を促す発言が可能かどうかを確認する
	 *
	 * @return TRUE: 発言する / FALSE: 発言しない
	 */
	public boolean isUtteranceChangeMood() {

		// True only when today is on or after the first-boot day and no utterance has been
		// recorded today.
		boolean flag = false;

		// 今日が初回起動日以降か
		if (checkFirstBootTimeAfter()) {

			int setTime = getTodayWithInteger();

			if (!_changeMoodHistory.contains(setTime)) {

				flag = true;
			}
		}

		return flag;
	}

	/**
	 * おやすみモードの終了時間を設定する
	 */
	public void setNightModeEndTime(Context context) {

		// The end time is 10 hours from now, stored in SharedPreferences so it survives restarts.
		long endTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(10);

		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(context.getString(R.string.preference_nightmode_end), endTime);
		editor.apply();

	}

	/**
	 * おやすみモードの終了判定を行う
	 *
	 * @param context
	 * @return TRUE:終了 / FALSE:継続
	 */
	public boolean isNightModeEndTime(Context context) {

		// Starts as true, so the result reports "ended" whenever night mode is off, regardless of
		// the stored time.
		boolean endFlag = true;

		//夜おきモードON
		if (_settingFlag.getFlag("flag_night_mode")) {

			String prefName = context.getString(R.string.preference_name);
			SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

			long endTime = pref.getLong(context.getString(R.string.preference_nightmode_end), 0);

			//終了時刻が未設定、または終了時刻を過ぎた
			if (endTime == 0 || endTime < System.currentTimeMillis()) {
				// A stored 0 means no end time was ever set, and it is treated the same as an end
				// time already past.
				endFlag = true;
			} else {
				endFlag = false;
			}

		}

		return endFlag;

	}

	/**
	 * パジャマから寝姿がもどる待機時間の設定
	 *
	 * @param context
	 */
	public void setPajamaWaitModeEndTime(Context context) {

		//時間を5秒後に設定
		long endTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);

		// The wait ends 5 seconds from now; the value is written asynchronously with apply.
		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(context.getString(R.string.preference_pajama_wait_mode_end), endTime);
		editor.apply();

	}

	/**
	 * パジャマから寝姿がもどる待機時間が過ぎたのを確認する
	 *
	 * @param context
	 * @return TRUE:終了 / FALSE:継続
	 */
	public boolean isPajamaWaitModeEndTime(Context context) {

		// Reports ended unless pajama wait mode is on and its stored end time is still in the
		// future.
		boolean endFlag = true;

		if (_settingFlag.getFlag("flag_pajama_wait_mode")) {

			String prefName = context.getString(R.string.preference_name);
			SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			long endTime = pref.getLong(context.getString(R.string.preference_pajama_wait_mode_end), 0);

			if (endTime == 0 || endTime < System.currentTimeMillis()) {
				endFlag = true;
			} else {
				endFlag = false;
			}

		}

		return endFlag;

	}

	/**
	 * パジャマモードの終了時間を設定する
	 *
	 * @param context
	 */
	public void setPajamaModeEndTime(Context context) {

		//時間を10時間後に設定
		long endTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(10);

		// Uses its own preference key, separate from the night-mode end time, though both last 10
		// hours.
		String prefName = context.getString(R.string.preference_name);
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putLong(context.getString(R.string.preference_pajama_mode_end), endTime);
		editor.apply();

	}

	/**
	 * パジャマモードの終了判定を行う
	 *
	 * @param context
	 * @return TRUE:終了 / FALSE:継続
	 */
	public boolean isPajamaModeEndTime(Context context) {

		// Follows the same rule as the night-mode check, only keyed on the pajama flag and its own
		// end time.
		boolean endFlag = true;

		//パジャマモードがON
		if (_settingFlag.getFlag("flag_pajama_mode")) {

			String prefName = context.getString(R.string.preference_name);
			SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			long endTime = pref.getLong(context.getString(R.string.preference_pajama_mode_end), 0);

			//終了時刻が未設定、または終了時刻を過ぎた場合
			if (endTime == 0 || endTime < System.currentTimeMillis()) {
				endFlag = true;
			} else {
				endFlag = false;
			}

		}

		return endFlag;

	}

	/**
	 * 字幕ON/OFFや言語設定の情報取得
	 *
	 * @return 字幕設定値
	 */
	public int getSubtitleSetting() {

		// The raw subtitle parameter from the save data; its values are interpreted by the caller.
		return settingParameterInfo().getParam("subtitle_setting");
	}

	public int getOOYLocaleSetting() {

		return settingParameterInfo().getParam("ooy_locale_setting");
	}

	// アイテムリストを返却
	public ResourceJson getItemList() {
		// The catalog getters read from baseList, so they work only between create() and delete().
		return baseList.get(JSON_ITEM_LIST);
	}

	// アイテムメニューリストを返却
	public ResourceJson getItemMenuList() {
		return baseList.get(JSON_ITEM_MENU_LIST);
	}


	/**
	 * 使用アイテムリストを取得する。
	 * <p/>
	 * 使用アイテムリストの読み込みに失敗した場合はnullを返す。
	 *
	 * @return 使用アイテムリスト。もしくは読み込み失敗時はnull。
	 */
	@Nullable
	public ItemPageDescriptorList getConsumeItemMenuList() {
		// Null when the consume-menu JSON could not be read as a string.
		return mItemPageList;
	}

	// 定期配信リストを返却
	public ResourceJson getOtherItemList() {
		return baseList.get(JSON_SUBSCRIPTION_LIST);
	}

	// モデルデータを返却
	public ResourceJson getItemModelList() {
		return baseList.get(JSON_ITEM_MODEL_LIST);
	}

	public ArrayList<EventActionInfo> motionTable() {
		return _motionTable;
	}

	public MotionTalkList motionTalkList() {
		return _motionTalkList;
	}

	public SubtitleTextList subtitleTextList() {
		return _subtitleTextList;
	}

	public List<String> NGWordList() {
		return _NGWordList;
	}

	public UranaiDataInfo uranaiDataInfo() {
		return _uranaData;
	}

	public NightStoryInfo nightStoryInfo() {
		return _nightStory;
	}

	public void setModelID(int id) {
		_modelID = id;

	}

	public void setUserName(String name) {
		_userNameInfo.userName = name;

	}

	public String userName() {
		return _userNameInfo.userName;

	}

	public void setUserNameAccent(int nameAccent) {
		_userNameInfo.nameAccent = nameAccent;
	}

	public int UserNameAccent() {
		return _userNameInfo.nameAccent;

	}

	public void setUserNameType(int type) {
		_userNameInfo.nameType = type;
	}

	public boolean isPajamaMode() {
		return settingFlagInfo().getFlag("flag_pajama_mode");
	}

	/**
	 * 試着モード起動中か否かを返す.
	 *
	 * @return true 試着モード中.
	 */
	public boolean isTryOnCostumeMode() {
		return settingFlagInfo().getFlag("flag_try_on_costume_mode");
	}

	/**
	 * 試着モード用のモデルIDを設定する.
	 *
	 * @param modelId 設定するモデルID.
	 */
	public void setTryOnCostumeModelID(int modelId) {
		_try_on_ModelID = modelId;
	}

	/**
	 * モデルの寝姿モデルIDを取得
	 *
	 * @param id モデルID
	 * @return 寝姿モデルID
	 */
	public int getSleepModelID(int id) {
		// Goes from model ID to item name, then to the sleeping-pose item name, then back to a
		// model ID; 0 when the sleeping-pose name is not in the model catalog.
		String itemName = modelIDToItemName(id);
		String sleepItemName = itemNameIDToSleepItemName(itemName);
		int sleepModelId = itemNameIDToModelID(sleepItemName);
		return sleepModelId;
	}

	public int modelID() {
		// Pajama mode takes priority: it returns the sleeping version of the saved model. Next
		// comes try-on mode with its temporary ID, and only then the saved model ID.
		return isPajamaMode()
				? getSleepModelID(_modelID)
				: isTryOnCostumeMode()
				? _try_on_ModelID : _modelID;
	}

	public int UserNameType() {
		return _userNameInfo.nameType;
	}

	public PlaceInfo userPlace() {
		return _userPlace;
	}

	public BootInfo bootInfo() {
		return _bootInfo;
	}

	public DateInfo birthdayInfo() {
		return _birthdayInfo;
	}

	public GarbageDayInfo garbageDayInfo() {
		return _garbageDay;
	}

	public SettingFlagInfo settingFlagInfo() {
		return _settingFlag;
	}

	public SettingParameterInfo settingParameterInfo() {
		return _settingParam;
	}

	public ArrayList<Integer> morningStampInfo() {
		return _morningStamp;
	}

	/**
	 * デバッグ用カレンダーの設定(何もしない).
	 *
	 * @param context  コンテキスト.
	 * @param calendar カレンダー.
	 */
	public void setDebugCalender(@NonNull Context context, @Nullable Calendar calendar) {
	}

	/**
	 * 機能確認用のカレンダーを取得する.
	 *
	 * @return 常にnull.
	 */
	@Nullable
	public Calendar getDebugCalender() {
		// Always returns null, matching the no-op setDebugCalender.
		return null;
	}

	/**
	 * Gson fills items from the consume-menu JSON as a two-dimensional array of descriptors.
	 */
	public static final class ItemPageDescriptorList {
		public DataManager.ItemPageDescriptor[][] items;
	}

	/**
	 * Gson fills each descriptor's id and no fields by name from the JSON.
	 */
	public static final class ItemPageDescriptor {
		public int id;
		public String no;
	}

}
