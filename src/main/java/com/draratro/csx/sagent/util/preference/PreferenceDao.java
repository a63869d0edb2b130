package com.draratro.csx.sagent.util.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 設定情報を保持するしくみをラップするクラス
 */
public class PreferenceDao {
    
    /**
     * name of the preference
     */
    private String mName = "";
    
    /**
     * store application context
     */
    private Context mContext = null;
    
	/**
	 * constructor
	 * @param name the name of the preference
	 * @param context context used to access the preference
	 */
	public PreferenceDao (String name, Context context) {
	    mName = name;
	    mContext = context;
	}
	
    /**
     * 設定ファイルを読み込むためのインスタンスを取得します
     * 
     * コンテキストが無い場合は null を返します
     * @return 設定ファイルのインスタンス
     */
    private SharedPreferences getReadablePreference () {
        // Reading and writing open the same file in private mode. Without a context, reads return
        // the caller's default and writes do nothing.
        SharedPreferences dao = null;

        if (mContext != null) {
            dao = mContext.getSharedPreferences(mName,  Context.MODE_PRIVATE);
        }

        return dao;
    }
    
    /**
     * 設定ファイルに書き込むためのインスタンスを取得します
     * 
     * コンテキストが無い場合は null を返します
     * @return 設定ファイルのインスタンス
     */
    private SharedPreferences getWritablePreference () {
        SharedPreferences dao = null;

        if (mContext != null) {
            dao = mContext.getSharedPreferences(mName,  Context.MODE_PRIVATE);
        }

        return dao;
    }
    
	/**
	 * bool値を取得する
	 * @param key データにアクセスするためのキー
	 * @return bool値
	 */
	public synchronized boolean getBoolean (String key, boolean defaultValue) {
	    // All access goes through synchronized methods on this instance, so reads and writes on
	    // one DAO never overlap.
	    boolean value = defaultValue;
	    SharedPreferences dao = getReadablePreference();
	    if (dao != null) {
	        // SharedPreferences throws ClassCastException if the key holds a value of another
	        // type. The same holds for the other getters.
	        value = dao.getBoolean(key, defaultValue);
	    }
	    
		return value;
	}

	/**
	 * float値を取得する
	 * @param key データにアクセスするためのキー
	 * @return float値
	 */
	public synchronized float getFloat (String key, float defaultValue) {
	    float value = defaultValue;
	    SharedPreferences dao = getReadablePreference();
	    if (dao != null) {
	        value = dao.getFloat(key, value);
	    }
	    
		return value;
	}

	/**
	 * int値を取得する
	 * @param key データにアクセスするためのキー
	 * @return int値
	 */
	public synchronized int getInt (String key, int defaultValue) {
	    int value = defaultValue;
	    SharedPreferences dao = getReadablePreference();
	    if (dao != null) {
	        value = dao.getInt(key, value);
	    }
	    
		return value;
	}

	/**
	 * long値を取得する
	 * @param key データにアクセスするためのキー
	 * @return long値
	 */
	public synchronized long getLong (String key, long defaultValue) {
	    long value = defaultValue;
	    SharedPreferences dao = getReadablePreference();
	    if (dao != null) {
	        value = dao.getLong(key, value);
	    }
	    
		return value;
	}

	/**
	 * String値を取得する
	 * @param key データにアクセスするためのキー
	 * @return String値
	 */
	public synchronized String getString (String key, String defaultValue) {
	    String value = defaultValue;
	    SharedPreferences dao = getReadablePreference();
	    if (dao != null) {
	        value = dao.getString(key, value);
	    }
	    
		return value;
	}
	
	/**
	 * bool値を書き込む
	 * @param key データにアクセスするためのキー
	 * @param value 書き込むbool値
	 */
	public synchronized void setBoolean (String key, boolean value) {
	    SharedPreferences dao = getWritablePreference();
	    if (dao != null) {
	        SharedPreferences.Editor editor = dao.edit();
	        editor.putBoolean(key, value);
	        // commit writes to storage before returning, so the value is persisted when this call
	        // ends.
	        editor.commit();
	    }
		return;
	}

	/**
	 * float値を書き込む
	 * @param key データにアクセスするためのキー
	 * @param value 書き込むfloat値
	 */
	public synchronized void setFloat (String key, float value) {
	    SharedPreferences dao = getWritablePreference();
	    if (dao != null) {
	        SharedPreferences.Editor editor = dao.edit();
	        editor.putFloat(key, value);
	        editor.commit();
	    }
		return;
	}

	/**
	 * int値を書き込む
	 * @param key データにアクセスするためのキー
	 * @param value 書き込むint値
	 */
	public synchronized void setInt (String key, int value) {
	    SharedPreferences dao = getWritablePreference();
	    if (dao != null) {
	        SharedPreferences.Editor editor = dao.edit();
	        editor.putInt(key, value);
	        editor.commit();
	    }
		return;
	}

	/**
	 * long値を書き込む
	 * @param key データにアクセスするためのキー
	 * @param value 書き込むlong値
	 */
	public synchronized void setLong (String key, long value) {
	    SharedPreferences dao = getWritablePreference();
	    if (dao != null) {
	        SharedPreferences.Editor editor = dao.edit();
	        editor.putLong(key, value);
	        editor.commit();
	    }
		return;
	}

	/**
	 * String値を書き込む
	 * @param key データにアクセスするためのキー
	 * @param value 書き込むString値
	 */
	public synchronized void setString (String key, String value) {
	    SharedPreferences dao = getWritablePreference();
	    if (dao != null) {
	        SharedPreferences.Editor editor = dao.edit();
	        // With SharedPreferences, putting a null string removes the key, so later reads return
	        // the default.
	        editor.putString(key, value);
	        editor.commit();
	    }
		return;
	}
}
