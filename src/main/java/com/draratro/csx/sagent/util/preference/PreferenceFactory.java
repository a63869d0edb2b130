/*
 * Keeps a single shared factory, reference-counted by createFactory and destroyFactory, that
 * builds Preference subclasses and caches them under their prefixed simple class name. Only the
 * first createFactory call builds the instance, so the context and prefix passed to later calls
 * are ignored. getFactory returns null before that first call and again once every matching
 * destroyFactory has run. getPreference(Class) creates each subclass through its (String, Context)
 * constructor, passing the prefixed name as the preference name, while getPreference(String) only
 * looks up instances already created that way.
 */
package com.draratro.csx.sagent.util.preference;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Preference のインスタンスを生成・保持するファクトリ
 */
public final class PreferenceFactory {

    /**
     * singleton instance of this class
     */
    private static PreferenceFactory sInstance;

    /**
     * create count of factory
     */
    private static int sCreateCount;

    /**
     * cached preference instances
     */
    private final Map<String, Preference> mPreferenceMap;
    
    /**
     * store application context
     */
    private final Context mContext;
    
    /**
     * prefix prepended to the name of each shared preference created by this factory
     */
    private final String mPreferencePrefix;
    
    /**
     * constructor
     */
    private PreferenceFactory (Context context, String preferencePrefix) {
        mPreferenceMap = new ConcurrentHashMap<String, Preference>();
        
        mContext = context;
        // A null prefix means no prefix, and "app" turns a class named SettingPreference into the
        // name "app.SettingPreference".
        mPreferencePrefix = (preferencePrefix != null ? preferencePrefix + "." : "");
    }


    public synchronized static PreferenceFactory createFactory (Context context, String preferencePrefix) {
        if (sInstance == null) {
            sInstance = new PreferenceFactory(context, preferencePrefix);
        }
        
        // The count goes up on every call, including calls that return the existing instance, so
        // each call needs its own destroyFactory before the instance is dropped.
        sCreateCount++;

        return sInstance;
    }

    /**
     * デストラクタ的な
     */
    public synchronized static void destroyFactory () {
        // This guard keeps the count from going negative when destroyFactory is called more often
        // than createFactory.
        if (sCreateCount > 0) {
            sCreateCount--;

            if (sCreateCount == 0) {
                sInstance = null;
            }
        }

        return;
    }
    
    /**
     * @return singleton instance of this class
     */
    public synchronized static PreferenceFactory getFactory () {
        return sInstance;
    }
    
    @SuppressWarnings("unchecked")
    public <T extends Preference> T getPreference (Class<? extends Preference> preferenceClass) {
        
        try {
        	// Holding the lock across lookup and insertion stops two threads from each building an
        	// instance for the same class.
        	synchronized (this) {
        		Preference pref = mPreferenceMap.get(mPreferencePrefix + preferenceClass.getSimpleName());
        		if (pref == null) {
        			// The subclass must declare a public (String, Context) constructor, and any
        			// reflective failure is rethrown unchecked.
        			pref = preferenceClass.getConstructor(String.class, Context.class).newInstance(mPreferencePrefix + preferenceClass.getSimpleName(), mContext);
        			mPreferenceMap.put(mPreferencePrefix + preferenceClass.getSimpleName(), pref);
        		}
        		return (T) pref;
        	}
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        
    }
    
    /**
     * The key is the simple class name without the prefix, and the result is null if that class
     * was never created through getPreference(Class).
     */
    public synchronized Preference getPreference (String key) {
        return mPreferenceMap.get(mPreferencePrefix + key);
    }
}
