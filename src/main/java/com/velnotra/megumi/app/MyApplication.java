/*
 * Keeps process-wide manager objects in static fields. Each getter creates its object on first
 * call and hands back the same one afterwards. The constructor stores the instance, so getInstance
 * and getContext work only after the platform has created the Application.
 */
package com.velnotra.megumi.app;

import android.app.Application;
import android.content.Context;

import com.velnotra.common.AutoFinishManager;
import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.common.SaveDataManager;
import com.velnotra.script.ScriptItemManager;

import jp.live2d.utils.android.VoiceManager;

/**
 * アプリケーションクラス
 *
 * 各種マネージャをメモリにキャッシュするクラスです。
 * シングルトンパターン
 *
 */

public class MyApplication extends Application
{
	private static MyApplication instance = null;
	private static Common common = null;
	private static DataManager dataMgr = null;
	private static SaveDataManager saveDataMgr = null;
	/**
	 * These two are public, so code that reads them directly sees null until their getter has run
	 * once.
	 */
	public static ScriptItemManager scriptItemMgr = null;
	public static VoiceManager voiceMgr = null;
	private static AutoFinishManager mAutoFinishMgr = null;

	// コンストラクタ
	public MyApplication()
	{
		// Android creates the Application before any activity or service code runs, which is what
		// makes the static accessors usable from those components.
		instance = this;
	}

	// インスタンスを取得する
	public static MyApplication getInstance()
	{
		return instance;
	}

	// コンテキストを取得する
	public static Context getContext()
	{
		return instance.getApplicationContext();
	}

	// Commonを取得する
	public static Common getCommon()
	{
		if (common == null)
		{
			common = new Common();
		}
		return common;
	}

	public static DataManager getDataManager()
	{
		if(dataMgr == null)
		{
			dataMgr=new DataManager();
		}
		return dataMgr;
	}

	public static SaveDataManager getSaveDataManager()
	{
		if(saveDataMgr == null)
		{
			saveDataMgr = new SaveDataManager();
		}

		return saveDataMgr;
	}

	public static ScriptItemManager getScriptItemManager()
	{
		if(scriptItemMgr == null)
		{
			scriptItemMgr = new ScriptItemManager();
		}

		return scriptItemMgr;
	}

	public static void resetScriptItemManager()
	{
		// Calls delete on the manager but keeps the reference, so later getScriptItemManager calls
		// return the same object. The manager must already exist.
		scriptItemMgr.delete();
	}

	public static VoiceManager getVoiceManager()
	{
		if(voiceMgr == null)
		{
			voiceMgr = new VoiceManager();
			// init runs only once, when the VoiceManager is first created.
			voiceMgr.init();
		}

		return voiceMgr;
	}

	public static AutoFinishManager getAutoFinishManager() {
		if(mAutoFinishMgr == null)
		{
			mAutoFinishMgr = new AutoFinishManager();
		}

		return mAutoFinishMgr;
	}
}
