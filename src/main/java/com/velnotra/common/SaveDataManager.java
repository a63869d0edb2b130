/*
 * Persists a SaveInfo and a purchase list as one UTF-8 JSON object in a single app-private file,
 * and rebuilds them from it. create must run first to make the PurchaseInfo that both saveBaseData
 * and loadBaseData use. buildBaseSaveData then either loads the existing file, migrating and
 * rewriting it when its stored version is below SAVE_BASE_VERSION, or fills defaults and writes a
 * fresh file. saveBaseData nests each group of data under its own key and stores id lists as
 * object keys of the form "|id|". loadBaseData reads the same keys back and skips groups that are
 * absent, while writeFile and readFile do the raw file I/O.
 */
package com.velnotra.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.live2d.util.UtFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveDataManager {
	public enum BootLocalNotificationType{
		NoneSetLN,
		SetLNNotNotify,
		SetLNNotify,
		Max,
	};
	
	/**
	 * Current format version written into every file; a file whose stored version is lower is
	 * migrated by oldVersionDefaultSet in buildBaseSaveData and rewritten with this value.
	 */
	private static final int SAVE_BASE_VERSION =2;
	/**
	 * Name of the file in the app's private files directory; saveFileExists, writeFile and
	 * readFile all resolve it through the Context, so changing it leaves existing saves unread.
	 */
	public static final String SAVE_FILE ="oreyomes";
	/**
	 * JSON keys shared by saveBaseData and loadBaseData; changing one makes values stored under
	 * the old key unreadable, and for keys read without a has check the whole load stops with a
	 * JSONException.
	 */
	private static final String save_key_user_name ="user_name";
	private static final String save_key_user_name_accent ="user_name_accent";
	private static final String save_key_user_name_type ="user_name_type";
	private static final String save_key_wasuremono_list ="wasuremono_list";
	private static final String save_key_morning_stamp ="morning_stamp";
	private static final String save_key_birthday_date ="birthday_date";
	private static final String save_key_version ="save_version";
	private static final String save_key_model_id ="model_id";
	private static final String save_key_garbage_day ="garbage_day";
	private static final String save_key_setting_flag ="setting_flag";
	private static final String save_key_setting_param ="setting_parameter";
	private static final String save_key_user_place ="user_place";
	private static final String save_key_user_place_name ="user_place_name";
	private static final String save_key_read_notice_id ="read_notice_id";
	private static final String save_key_pajama_history ="pajama_history";
	private static final String save_key_induction_history ="induction_history";
	private static final String save_key_change_mood_history ="change_mood_history";
	private static final String save_key_buy_item_list = "buy_item_list";
	
	private static final String save_key_boot_info ="boot_info";
	private static final String save_key_boot_last_date ="boot_last_date";
	private static final String save_key_boot_fast_date ="boot_fast_date";
	private static final String save_key_boot_day_count ="boot_day_count";
	private static final String save_key_lapsed_boot_day_count ="boot_lapsed_day_count";
	private static final String save_key_birthday_info ="birthday_info";
	
	/**
	 * saveBaseData dereferences this on every call and loadBaseData whenever the file holds a
	 * purchase list, so create must run before either or a NullPointerException is thrown.
	 */
	private PurchaseInfo purchasedItem =null;	//購入アイテム

	/**
	 * Stored version of beta-test files; oldVersionDefaultSet marks such saves as beta tester and
	 * clears the tutorial-end flag.
	 */
	private static final int SAVE_BETA_TEST_VERSION =1;
	
	/**
	 * Replaces any purchase list held so far with an empty one; the result is always true.
	 */
	public boolean create(Context context){
		purchasedItem =new PurchaseInfo();
		return true;
	}
	
	/**
	 * Returns true only when no save file existed and a fresh one was written, false when an
	 * existing file was loaded. Example: a file storing save_version 1 is loaded, migrated, given
	 * version 2 and written back; a file at version 2 is only loaded. On first run only the
	 * version, user name, _wasuremonoList, boot, birthday and garbage data are reset; setting
	 * flags, parameters and id lists keep whatever saveInfo already held and are written as they
	 * are.
	 */
	public boolean buildBaseSaveData(Context context,SaveInfo saveInfo){		//セーブデータが存在しているか判定して基本データを構築
		boolean isHajime = false;
		if(saveFileExists(context) == true){
			loadBaseData(context,saveInfo);
			// Migration runs before the version bump because oldVersionDefaultSet picks its
			// changes by the version that was read.
			if(saveInfo.saveVersion < SAVE_BASE_VERSION){
				oldVersionDefaultSet(saveInfo);
				saveInfo.saveVersion =SAVE_BASE_VERSION;
				saveBaseData(context,saveInfo);
			}
		}
		else{
			// A new save starts at the current version, so it never passes through migration.
			saveInfo.saveVersion =SAVE_BASE_VERSION;
			saveInfo.userNameInfo().setDefault();
			saveInfo._wasuremonoList ="";
			saveInfo.bootInfo().setDefault();
			saveInfo.birthdayInfo().setDefault();
			saveInfo.garbageDayInfo().setDefault();
			saveBaseData(context,saveInfo);
			isHajime =true;
		}
		
		return isHajime;
	}
	
	/**
	 * Builds the whole JSON object from saveInfo and purchasedItem and overwrites the file with
	 * it, so every call rewrites all data, not only what changed. If a put throws JSONException,
	 * the error is logged and the object built up to that point is still written.
	 */
	public void saveBaseData(Context context,SaveInfo saveInfo){	//セーブデータを保存。新規作成に利用
		JSONObject save = new JSONObject();
		try {
			save.put(save_key_version,saveInfo.saveVersion);
			save.put(save_key_model_id,saveInfo.modelID);
			save.put(save_key_user_name,saveInfo.userNameInfo().userName);
			save.put(save_key_user_name_accent,saveInfo.userNameInfo().nameAccent);
			save.put(save_key_user_name_type,saveInfo.userNameInfo().nameType);
			save.put(save_key_user_place_name,saveInfo._userPlaceName);
			save.put(save_key_wasuremono_list, saveInfo._wasuremonoList);
			
			//BootInfo
			JSONObject bootInfoData =new JSONObject();
			// Boot times are stored in their toString form, which loadBaseData hands back to
			// setTimeInString, so those two formats must stay in step.
			bootInfoData.put(save_key_boot_last_date, saveInfo.bootInfo().lastBoot().toString());
			bootInfoData.put(save_key_boot_fast_date, saveInfo.bootInfo().fastBoot().toString());
			bootInfoData.put(save_key_boot_day_count, saveInfo.bootInfo().bootDayCount);
			bootInfoData.put(save_key_lapsed_boot_day_count, saveInfo.bootInfo().lapsedDayCount);
			// accumulate on a key not yet present stores the value as it is, so each group ends up
			// as one nested object under its key.
			save.accumulate(save_key_boot_info, bootInfoData);

			//DateInfo
			//誕生日
			JSONObject birthdayData =new JSONObject();
			birthdayData.put(save_key_birthday_date, saveInfo.birthdayInfo().toString());
			save.accumulate(save_key_birthday_info, birthdayData);

			//ゴミ情報
			JSONObject garbageDayData =new JSONObject();
			{
				GarbageDayInfo garbageInfo =saveInfo.garbageDayInfo();
				// Only the key set of getAllFlag is used here; each value comes from
				// getGarbageDayData and is read back as an int by loadBaseData.
				HashMap<String,Integer> hash =garbageInfo.getAllFlag();
				Iterator it = hash.keySet().iterator();
				while(it.hasNext()){
					// key (ID) と value (Flag)
					String key = (String)it.next();
					garbageDayData.put(key, garbageInfo.getGarbageDayData(key));
				}
			}
			save.accumulate(save_key_garbage_day, garbageDayData);
			
			
			//設定データ
			JSONObject settingFlagData =new JSONObject();
			{
				SettingFlagInfo flagInfo =saveInfo.settingFlagInfo();
				// Iterates the live flag map, so every flag registered in SettingFlagInfo is
				// written, whatever its value.
				HashMap<String,Boolean> hash =flagInfo.getAllFlag();
				Iterator it = hash.keySet().iterator();
				while(it.hasNext()){
					// key (ID) と value (Flag)
					String key = (String)it.next();
					settingFlagData.put(key, flagInfo.getFlag(key));
				}
			}
			save.accumulate(save_key_setting_flag, settingFlagData);

			JSONObject settingParamData =new JSONObject();
			{
				SettingParameterInfo paramInfo =saveInfo.settingParameterInfo();
				// loadBaseData reads each parameter back with getInt.
				Iterator it = paramInfo.getAllParam().keySet().iterator();
				while(it.hasNext()){
					String key = (String)it.next();
					settingParamData.put(key, paramInfo.getParam(key));
				}
			}
			save.accumulate(save_key_setting_param, settingParamData);

			//その他
			JSONObject noticeIDData =new JSONObject();
			// Id lists are written as a set: each id becomes an object key wrapped in bars with
			// the value 1, e.g. id 42 becomes "|42|": 1. A duplicate id maps to the same key, so
			// it appears once in the file and once after loading.
			for(Long id: saveInfo.readNoticeInfo()){
				noticeIDData.put(String.format("|%1$s|", id), 1);
			}
			save.accumulate(save_key_read_notice_id, noticeIDData);

			JSONObject morningStampData =new JSONObject();
			for(Integer stampID: saveInfo.morningStampInfo()){
				morningStampData.put(String.format("|%1$s|",stampID), 1);
			}
			save.accumulate(save_key_morning_stamp, morningStampData);
			
			JSONObject pajamaHistoryData =new JSONObject();
			for(Integer id: saveInfo.pajamaHistory()){
				pajamaHistoryData.put(String.format("|%1$s|", id), 1);
			}
			save.accumulate(save_key_pajama_history, pajamaHistoryData);
			
			JSONObject inductionHistoryData =new JSONObject();
			for(Integer id: saveInfo.inductionHistory()){
				inductionHistoryData.put(String.format("|%1$s|", id), 1);
			}
			save.accumulate(save_key_induction_history, inductionHistoryData);

			JSONObject changeMoodHistoryData =new JSONObject();
			for(Integer id: saveInfo.changeMoodHistory()){
				changeMoodHistoryData.put(String.format("|%1$s|", id), 1);
			}
			save.accumulate(save_key_change_mood_history, changeMoodHistoryData);

			JSONObject buyItemListData =new JSONObject();
			// Purchased items keep their values and only the key gets bars, e.g. key a with value
			// 3 becomes "|a|": 3.
			for(Map.Entry<String,Object> e: purchasedItem.getItems().valueSet()){
				buyItemListData.put(String.format("|%1$s|", e.getKey()), e.getValue());
			}
			save.accumulate(save_key_buy_item_list, buyItemListData);
		} catch (JSONException e) {
			Log.e(this.getClass().getName(), e.toString());
		}

		try {
			// Encoding in UTF-8 matches the decoding in loadBaseData.
			writeFile(context,save.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {}
	}
	
	/**
	 * Fills saveInfo and purchasedItem from the file. Keys read without a has check (version, user
	 * name fields, _wasuremonoList and the fields inside the boot and birthday groups) throw
	 * JSONException when missing, which is logged and ends the load: fields set before it keep the
	 * loaded values and later ones keep what saveInfo already held. Ids and purchases are appended
	 * to the existing collections with nothing cleared first, so loading twice into the same
	 * objects duplicates entries.
	 */
	public void loadBaseData(Context context,SaveInfo saveInfo){		//ユーザー情報を読み込む
		// buildBaseSaveData calls this only after saveFileExists returned true.
		byte[] buf =readFile(context);
		String jsonState =null;
		try {
			jsonState =new String(buf,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		try {
			JSONObject save =new JSONObject(jsonState);
			saveInfo.saveVersion =save.getInt(save_key_version);
			// model_id and user_place_name are optional, so files without them leave the current
			// values in place.
			if(save.has(save_key_model_id) ==true){
				saveInfo.modelID =save.getInt(save_key_model_id);	
			}

			saveInfo.userNameInfo().userName =save.getString(save_key_user_name);
			saveInfo.userNameInfo().nameAccent =save.getInt(save_key_user_name_accent);
			saveInfo.userNameInfo().nameType =save.getInt(save_key_user_name_type);
			if(save.has(save_key_user_place_name) ==true){
				saveInfo._userPlaceName =save.getString(save_key_user_place_name);
			}
			saveInfo._wasuremonoList =save.getString(save_key_wasuremono_list);
			
			//BootInfo
			if(save.has(save_key_boot_info) ==true){
				JSONObject bootInfoData =save.getJSONObject(save_key_boot_info);
				saveInfo.bootInfo().fastBoot().setTimeInString(bootInfoData.getString(save_key_boot_fast_date));
				saveInfo.bootInfo().lastBoot().setTimeInString(bootInfoData.getString(save_key_boot_last_date));
				saveInfo.bootInfo().bootDayCount =bootInfoData.getInt(save_key_boot_day_count);
				saveInfo.bootInfo().lapsedDayCount =bootInfoData.getInt(save_key_lapsed_boot_day_count);
			}
			//誕生日情報
			if(save.has(save_key_birthday_info) ==true){
				JSONObject birthdayData =save.getJSONObject(save_key_birthday_info);
				saveInfo.birthdayInfo().setTimeInString(birthdayData.getString(save_key_birthday_date));
			}
			//ゴミ情報
			if(save.has(save_key_garbage_day) ==true){
				JSONObject garbageDayData =save.getJSONObject(save_key_garbage_day);
				Iterator<?> iter = garbageDayData.keys();
					while(iter.hasNext()){
					String key = iter.next().toString();
					saveInfo.garbageDayInfo().setFlag(key, garbageDayData.getInt(key));
				}
			}

			//設定データ
			if(save.has(save_key_setting_flag) ==true){
				JSONObject settingFlagData =save.getJSONObject(save_key_setting_flag);
				Iterator<?> iter = settingFlagData.keys();
				while(iter.hasNext()){
					String key = iter.next().toString();
					// setFlag stores only keys SettingFlagInfo already registers, so flags in the
					// file that this build does not know are dropped and registered flags missing
					// from the file keep their defaults.
					saveInfo.settingFlagInfo().setFlag(key, settingFlagData.getBoolean(key));
				}
			}

			if(save.has(save_key_setting_param) ==true){
				JSONObject settingParamData =save.getJSONObject(save_key_setting_param);
				Iterator<?> iter = settingParamData.keys();
				while(iter.hasNext()){
					String key = iter.next().toString();
					saveInfo.settingParameterInfo().setParam(key,settingParamData.getInt(key));
				}
			}
			
			//その他セーブデータ
			if(save.has(save_key_read_notice_id) ==true){
				JSONObject noticeData =save.getJSONObject(save_key_read_notice_id);
				Iterator<?> iter =noticeData.keys();
					while(iter.hasNext()){
					String key =iter.next().toString();
					// trimString turns "|42|" back into "42" before parsing; a key that is not a
					// number throws NumberFormatException, which the JSONException handler does
					// not catch.
					saveInfo.readNoticeInfo().add(Long.parseLong(trimString(key,"|")));
				}
			}
			if(save.has(save_key_morning_stamp) ==true){
				JSONObject morningStampData =save.getJSONObject(save_key_morning_stamp);
				Iterator<?> iter =morningStampData.keys();
				while(iter.hasNext()){
					String key =iter.next().toString();
					saveInfo.morningStampInfo().add(Integer.parseInt(trimString(key,"|")));
				}
			}
			if(save.has(save_key_pajama_history) ==true){
				JSONObject pajamaHistoryData =save.getJSONObject(save_key_pajama_history);
				Iterator<?> iter =pajamaHistoryData.keys();
				while(iter.hasNext()){
					String key =iter.next().toString();
					saveInfo.pajamaHistory().add(Integer.parseInt(trimString(key,"|")));
				}
			}
			if(save.has(save_key_induction_history) ==true){
				JSONObject historyData =save.getJSONObject(save_key_induction_history);
				Iterator<?> iter =historyData.keys();
				while(iter.hasNext()){
					String key =iter.next().toString();
					saveInfo.inductionHistory().add(Integer.parseInt(trimString(key,"|")));
				}
			}
			if(save.has(save_key_change_mood_history) ==true){
				JSONObject historyData =save.getJSONObject(save_key_change_mood_history);
				Iterator<?> iter =historyData.keys();
				while(iter.hasNext()){
					String key =iter.next().toString();
					saveInfo.changeMoodHistory().add(Integer.parseInt(trimString(key,"|")));
				}
			}
			
			//購入したアイテム
			if(save.has(save_key_buy_item_list) ==true){
				JSONObject buyItemListData =save.getJSONObject(save_key_buy_item_list);
				Iterator<?> iter =buyItemListData.keys();
				while(iter.hasNext()){
					String key =iter.next().toString();
					// Purchase keys are unwrapped the same way, their values read as ints and
					// added to the PurchaseInfo made by create.
					purchasedItem.addItem(trimString(key,"|"),buyItemListData.getInt(key));
				}
			}
		} 
		catch (JSONException e) {
			Log.e(this.getClass().getName(), e.toString());
		}
		
		verifySaveInfo(saveInfo);
	}
	
	private boolean verifySaveInfo(SaveInfo saveInfo){
		return false;
	}
	
	/**
	 * Applies per-version changes for files older than SAVE_BASE_VERSION; only version 1 has any,
	 * and other older versions pass through unchanged.
	 */
	private void oldVersionDefaultSet(SaveInfo saveInfo){
		
		if(saveInfo.saveVersion == SAVE_BETA_TEST_VERSION){	//ベータテスト用バージョン
			// These writes take effect because setDefault registers both keys; setFlag ignores
			// unregistered ones.
			saveInfo.settingFlagInfo().setFlag(SettingFlagInfo.BETA_TESTER,true);
			saveInfo.settingFlagInfo().setFlag(SettingFlagInfo.TUTORIAL_END_FLAG,false);
		}
	}

	/**
	 * Returns the instance made by create, or null before create runs.
	 */
	public PurchaseInfo getPurchasedItem() {
		return purchasedItem;
	}

	
	// -------------------------------------------
	// ファイル操作ヘルパー
	//-------------------------------------------
	
	public boolean saveFileExists(Context context){
		// getFileStreamPath resolves the same file that openFileOutput and openFileInput use for
		// this name.
		File saveFile =context.getFileStreamPath(SAVE_FILE);
		return saveFile.exists();
	}
	
	/**
	 * Overwrites the file with buf, since MODE_PRIVATE truncates rather than appends. Any
	 * exception is logged and gives false; once opened, the stream is closed in every case.
	 */
	public boolean writeFile(Context context,byte[] buf){
		FileOutputStream fileOutputStream =null;
		try{
			fileOutputStream =context.openFileOutput(SAVE_FILE,Context.MODE_PRIVATE);
			fileOutputStream.write(buf);
			fileOutputStream.flush();
		}catch(Exception e){
			Log.e(this.getClass().getName(), e.toString());
			return false;
		}finally{
			if(fileOutputStream !=null){
				try{
					fileOutputStream.close();
				}catch(IOException e){
					e.printStackTrace();
				}
				
			}
		}
		return true;
	}
	/**
	 * Returns the whole file as bytes, or null when the file does not exist.
	 */
	private byte[] readFile(Context context){
		byte[] buf =null;
		
		FileInputStream fileInputStream =null;
		try{
			fileInputStream =context.openFileInput(SAVE_FILE);
			buf =UtFile.load(fileInputStream);
		}
		catch(FileNotFoundException e){
			e.printStackTrace();
		}
		return buf;
	}
	
	
	/**
	 * Used only on keys written as "|value|". For "|123|" the first loop stops at i=1 and the
	 * second at j=4, so substring(1,4) yields "123".
	 */
	private String trimString(String str,String targets){
		int i,j;
		for(i=0;i<str.length();i++){
			if(!targets.contains(String.valueOf(str.charAt(i)))){
				break;
			}
		}
		
		for(j=str.length()-1;j>=0;j--){
			if(!targets.contains(String.valueOf(str.charAt(i)))){
				break;
			}
		}
		
		return str.substring(i,j);
	}
}
