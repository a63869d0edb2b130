/*
 * Keeps a launch-enabled flag in the default shared preferences and starts or stops the resident
 * weather service only when that flag actually changes. isLaunchEnabled reads the flag, defaulting
 * to false when never stored; setLaunchEnabled reads the old value, writes the new one, then acts.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draratro.csx.sagent.client.ooy_manager.weather.service.KyodoWeatherService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 共同通信社の気象情報取得サービスの起動有効状態を管理する。<br>
 * 起動有効状態はプリファレンスに保存し、状態が変化した場合にサービスを開始または停止する。
 */
public class KyodoServiceLauncher {

    private static final String SERVICE_LAUNCH_KEY = "kyodo_service_launch";

    private final Logger mLogger = LoggerFactory.getLogger(KyodoServiceLauncher.class);

    public boolean isLaunchEnabled(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean startSticky = sharedPref.getBoolean(SERVICE_LAUNCH_KEY, false);
        return startSticky;
    }

    public void setLaunchEnabled(Context context, boolean startSticky) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean orgStartSticky = sharedPref.getBoolean(SERVICE_LAUNCH_KEY, false);
        // commit writes synchronously, so the stored flag is updated before the service is started
        // or stopped.
        sharedPref.edit().putBoolean(SERVICE_LAUNCH_KEY, startSticky).commit();
        mLogger.info("[KC] "+"ServiceLaunch : new = {}, old = {}", startSticky, orgStartSticky);
        // Example: old false, new true starts the service; passing the same value again does
        // nothing, so repeated calls never restart it.
        if (orgStartSticky != startSticky) {
            if (startSticky) {
                startService(context);
            } else {
                stopService(context);
            }
        }
    }

    /**
     * Protected so a subclass can replace how the service is started or stopped.
     */
    protected void startService(Context context) {
        KyodoWeatherService.startResident(context);
    }

    protected void stopService(Context context) {
        KyodoWeatherService.stopResident(context);
    }
}
