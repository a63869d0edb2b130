/*
 * Holds the in-memory save state that SaveDataManager writes to and reads from the save file. The
 * constructor stores each passed object as is and the accessors return those same objects, so
 * changes made through them, such as adding ids to a list, are what the next save writes.
 * loadBaseData appends to these lists rather than replacing them.
 */
package com.velnotra.common;

import java.util.ArrayList;

public class SaveInfo {
	/**
	 * Version of the stored format; SaveDataManager compares it with its own current version to
	 * decide on migration and then overwrites it.
	 */
	public int saveVersion;
    public int modelID;	//0:彩音
    private UserNameInfo _userNameInfo;
    public String _userPlaceName;
    public String _wasuremonoList;	//忘れ物リスト
    private BootInfo _bootInfo;			//起動情報
    private DateInfo _birthdayInfo;		//誕生日
    private GarbageDayInfo _garbageDay;	//ゴミ情報
    private SettingFlagInfo _settingFlag;	//設定関連のフラグ
    private SettingParameterInfo _settingParam;	//設定関連のパラメータ
	/**
	 * Kept as lists here, but the save file stores each as a set of keys, so a duplicate id does
	 * not survive a save and load.
	 */
	private ArrayList<Long> _readNotice;
    private ArrayList<Integer> _morningStamp;
    private ArrayList<Integer> _pajamaHistory;	//起きた時に自動でパジャマ関係の挨拶をした時に保存、インデックス管理
    private ArrayList<Integer> _inductionHistory;	//部屋退出　挨拶した時に保存、インデックス管理
    private ArrayList<Integer> _changeMoodHistory;	//機嫌が良くない状態持ちに保存、インデックス管理

	public SaveInfo(
			int save_version,int model_id,
            UserNameInfo userNameInfo,
			String userPlaceName,
			String wasuremono_list,
			BootInfo bootInfo,
			DateInfo birthdayInfo,
			GarbageDayInfo garbage_day,
			SettingFlagInfo settingFlag,
			SettingParameterInfo settingParam,
			ArrayList<Long> readNotice,
			ArrayList<Integer> morningStamp,
			ArrayList<Integer> pajamaHistory,
			ArrayList<Integer> inductionHistory,
			ArrayList<Integer> changeMoodHistory) {
		saveVersion =save_version;
		modelID =model_id;
        _userNameInfo =userNameInfo;
		_userPlaceName =userPlaceName;
		_wasuremonoList =wasuremono_list;
		_bootInfo =bootInfo;
		_birthdayInfo =birthdayInfo;
		_garbageDay =garbage_day;
		_settingFlag =settingFlag;
		_settingParam =settingParam;
		_readNotice =readNotice;
		_morningStamp =morningStamp;
		_pajamaHistory =pajamaHistory;
		_inductionHistory =inductionHistory;
		_changeMoodHistory =changeMoodHistory;
	}
	
	public UserNameInfo userNameInfo(){
		return _userNameInfo;
	}
	
	public GarbageDayInfo garbageDayInfo(){
		return _garbageDay;
	}

	public BootInfo bootInfo(){
		return _bootInfo;
	}

	public DateInfo birthdayInfo(){
		return _birthdayInfo;
	}

	public SettingFlagInfo settingFlagInfo(){
		return _settingFlag;
	}

	public SettingParameterInfo settingParameterInfo(){
		return _settingParam;
	}

	public ArrayList<Long> readNoticeInfo() {
		return _readNotice;
	}

	public ArrayList<Integer> morningStampInfo(){
		return _morningStamp;
	}

	public ArrayList<Integer> pajamaHistory(){
		return _pajamaHistory;
	}

	public ArrayList<Integer> inductionHistory(){
		return _inductionHistory;
	}

	public ArrayList<Integer> changeMoodHistory(){
		return _changeMoodHistory;
	}
}
