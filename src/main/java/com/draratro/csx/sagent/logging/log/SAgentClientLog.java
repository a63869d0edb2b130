/*
 * Abstract base for client log records. It holds the metadata every record shares behind plain
 * getters and setters, and leaves each subclass to decide, through getValues, which values it
 * emits as strings and in what order.
 */
package com.draratro.csx.sagent.logging.log;

import com.draratro.csx.sagent.fw.io.ReflectiveObject;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

import java.util.Locale;

public abstract class SAgentClientLog extends ReflectiveObject implements SAgentSerializable {

    private boolean mIsDeveloper;
    /**
     * String fields start as empty strings rather than null, so a subclass that reads one before
     * its setter runs, as getValues does with the user ID, gets "". The setters store whatever
     * they are given without checks.
     */
    private String mApplicationName = "";
    private String mVersionName = "";
    private int mVersionCode;
    private String mDeviceType = "";
    /**
     * Unlike the string fields, the locale has no default and stays null until setLocale is
     * called.
     */
    private Locale mLocale;
    private String mUserId = "";

    public boolean isDeveloper() {
        return mIsDeveloper;
    }

    public void setIsDeveloper(boolean isDeveloper) {
        mIsDeveloper = isDeveloper;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public void setApplicationName(String applicationName) {
        mApplicationName = applicationName;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * The base fields are not added automatically; for example, the error report emits only the
     * user ID and its exception text.
     */
    public abstract String[] getValues();
}
