package com.draratro.csx.sagent.util.preference;

import android.content.Context;
import android.util.Log;

import com.draratro.csx.sagent.common.util.Permanent;

import java.util.Map;
import java.util.Observable;
import java.util.TreeMap;

/**
 * PreferenceDao を利用したテンプレートクラス
 *
 * 但し SharedPreferenceを使う以上フィールドはプリミティブか文字列しか使用できないのでフィールドの型に対しては使用に注意すること 
 */
public abstract class Preference extends Observable implements Permanent {
    

    /**
     * setting information for each field of preference
     */
    public static class PreferenceSetting<T> {
        
        /**
         * preference key of the field
         */
        private String mKey = "";
        
        /**
         * default value of the field
         */
        private T mDefaultValue = null;
        
        /**
         * setting of the field
         * 
         * @param key key for the field
         * @param defaultValue initial value of the field
         */
        public PreferenceSetting (String key, T defaultValue) {
            mKey = key;
            mDefaultValue = defaultValue;
        }
        
        public T getDefaultValue () {
            return mDefaultValue;
        }

        public String getKey () {
            return mKey;
        }
    };

    /**
     * preference dao 
     */
    private PreferenceDao mDao = null;
    
    /**
     * preference setting map
     */
    private Map<String, PreferenceSetting<?>> mPreferenceMap = null;
    
    
    /**
     * create preference
     * 
     * @param name name of preference
     * @param context context used to access the shared preference
     */
    public Preference (String name, Context context) {
        mDao = new PreferenceDao(name, context);
        // TreeMap rejects a null key, so registering, getting or setting with a null key throws
        // NullPointerException.
        mPreferenceMap = new TreeMap<String, PreferenceSetting<?>>();
    }
    
    /**
     * notify change of the field
     */
    private void notifyChange (String key) {
        // Observable notifies only when it is marked as changed. Observers receive the field key
        // as the argument.
        setChanged();
        super.notifyObservers(key);
        clearChanged();
    }
    
    /**
     * get boolean value of the field
     * 
     * @param key key of the field
     * @return value of the field
     */
    public boolean getBooleanValue (String key) {
        // An unregistered key returns false without reading storage. The registered default must
        // be a Boolean, or the cast fails; a null default fails when it is unboxed.
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        boolean val = false;
        if (ps != null) {
            Boolean dval = (Boolean) ps.getDefaultValue();
            val = mDao.getBoolean(key, dval);
        }
        
        return val;
    }

    /**
     * get float value of the field
     * 
     * @param key key of the field
     * @return value of the field
     */
    public float getFloatValue (String key) {
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        float val = 0.0f;
        if (ps != null) {
            // The default must be a Float and must not be null. An unregistered key returns 0.0f.
            Float dval = (Float) ps.getDefaultValue();
            val = mDao.getFloat(key, dval);
        }
        
        return val;
    }

    /**
     * get int value of the field
     * 
     * @param key key of the field
     * @return value of the field
     */
    public int getIntValue (String key) {
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        int val = 0;
        
        if (ps != null) {
            // The default must be an Integer and must not be null. An unregistered key returns 0.
            Integer dval = (Integer) ps.getDefaultValue();
            val = mDao.getInt(key, dval);
        }
        
        return val;
    }

    /**
     * get long value of the field
     * 
     * @param key key of the field
     * @return value of the field
     */
    public long getLongValue (String key) {
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        long val = 0L;
        if (ps != null) {
            // The default must be a Long and must not be null. An unregistered key returns 0L.
            Long dval = (Long) ps.getDefaultValue();
            val = mDao.getLong(key, dval);
        }
        
        return val;
    }

    /**
     * get string value of the field
     * 
     * @param key key of the field
     * @return value of the field
     */
    public String getStringValue (String key) {
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        String val = "";
        if (ps != null) {
            // A null default is allowed here and is returned as null when the key is not stored.
            // An unregistered key returns "".
            String dval = (String) ps.getDefaultValue();
            val = mDao.getString(key, dval);
        }
        
        return val;
    }
    
    /**
     * preference field setting
     * 
     * @param ps setting of the field
     */
    public void registerSetting (PreferenceSetting<?> ps) {
        // Registering the same key again replaces the earlier setting. Keys must be registered
        // before get or set, or those calls are ignored.
        mPreferenceMap.put(ps.getKey(), ps);
    }

    /**
     * set value of a boolean field
     * 
     * @param key key of the field
     * @param value value of the field
     */
    public void setBooleanValue (String key, boolean value) {
        // A write to an unregistered key is dropped and no observer is notified. Notification
        // happens after the write, so observers read the new value.
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        if (ps != null) {
            mDao.setBoolean(key, value);
            notifyChange(key);
        }
    }

    /**
     * set value of a float field
     * 
     * @param key key of the field
     * @param value value of the field
     */
    public void setFloatValue (String key, float value) {
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        if (ps != null) {
            mDao.setFloat(key, value);
            notifyChange(key);
        }
    }

    /**
     * set value of a int field
     * 
     * @param key key of the field
     * @param value value of the field
     */
    public void setIntValue (String key, int value) {
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        if (ps != null) {
            mDao.setInt(key, value);
            Log.d(key, " set value: " + value);
            notifyChange(key);
        }
    }

    /**
     * set value of a long field
     * 
     * @param key key of the field
     * @param value value of the field
     */
    public void setLongValue (String key, long value) {
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        if (ps != null) {
            mDao.setLong(key, value);
            Log.d(key, " set value: " + value);
            notifyChange(key);
        }
    }

    /**
     * set value of a string field
     * 
     * @param key key of the field
     * @param value value of the field
     */
    public void setStringValue (String key, String value) {
        PreferenceSetting<?> ps = mPreferenceMap.get(key);
        if (ps != null) {
            mDao.setString(key, value);
            notifyChange(key);
        }
    }
}
