/*
 * Gives each action its intent action string. AlarmScheduler builds its broadcast intents from the
 * START_ALARM and START_OUTING paths.
 */
package com.draratro.csx.ooy_service_lib.common;

/**
 * enum OoyActionPath define ActionPath
 * 
 * 
 */
public enum OoyActionPath {
    START_ALARM("com.draratro.csx.sagent.client.ooy_manager.START_ALARM"), START_OUTING(
            "com.draratro.csx.sagent.client.ooy_manager.START_OUTING"), UPDATE_PACKAGE_NAME(
            "com.draratro.csx.sagent.client.ooy_manager.");
    /**
     * Set once by the constructor and returned unchanged by getPath.
     */
    private final String mPath;

    private OoyActionPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
