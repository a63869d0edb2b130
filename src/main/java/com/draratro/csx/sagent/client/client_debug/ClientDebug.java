/*
 * Declares typed get and set calls on preference values, each addressed by a Preference class and
 * a string key, plus a user ID read, all used between attach and detach.
 */
package com.draratro.csx.sagent.client.client_debug;

import com.draratro.csx.sagent.util.preference.Preference;

/**
 * Client preferenceを外部から操作するAPI。
 *
 * {@link ClientDebugFactory#createClientDebug(android.content.Context, String, ClientDebugOnNotifyListener)}で生成する。
 */
public interface ClientDebug {

    /**
     * ClientManagerの接続および、インスタンスの初期化。
     *
     * ->{@link #detach}
     */
    void attach(String sessionName, ClientDebugOnNotifyListener listener);

    /**
     * ClientManagerの切断
     *
     * 'attach'->
     */
    void detach();

    /**
     * Each getter and setter pairs a Preference subclass with a key; use the one matching the type
     * the key was registered with, e.g. an Integer setting through getPrefIntValue.
     */
    boolean getPrefBooleanValue(Class<? extends Preference> preferenceClass, String key);

    int getPrefIntValue(Class<? extends Preference> preferenceClass, String key);

    String getPrefStringValue(Class<? extends Preference> preferenceClass, String key);

    String getUserId();

    void setPrefBooleanValue(Class<? extends Preference> preferenceClass, String key, boolean value);

    void setPrefIntValue(Class<? extends Preference> preferenceClass, String key, int value);

    void setPrefStringValue(Class<? extends Preference> preferenceClass, String key, String value);
}
