/*
 * Handles two broadcasts. On boot completion it starts the resident weather service, but only if
 * the launcher reports launch as enabled. On removal of this app's own package during a replace
 * that keeps its data, it clears the launch flag. The three protected hooks let a subclass change
 * the check, the start step or the stop step.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draratro.csx.sagent.client.ooy_manager.weather.launcher.KyodoServiceLauncher;
import com.draratro.csx.sagent.client.ooy_manager.weather.service.KyodoWeatherService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KyodoWeatherBootReceiver extends BroadcastReceiver {

    private final Logger mLogger = LoggerFactory.getLogger(KyodoWeatherBootReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String dataStr = intent.getDataString();
        String proviceData = "package:" + context.getPackageName();
        mLogger.debug("[KWBR] action={}, package={}", action, dataStr);

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            if (isServiceAvailable(context)) {
                startService(context);
            }
        } else {
            // Matches only when this same package is removed as part of a replacement: the
            // data-string equals "package:" plus our package name, EXTRA_REPLACING is true, and
            // EXTRA_DATA_REMOVED is false.
            if (dataStr.equals(proviceData) && Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    && !intent.getExtras().getBoolean(Intent.EXTRA_DATA_REMOVED)
                    && intent.getExtras().getBoolean(Intent.EXTRA_REPLACING)) {
                stopService(context);
            }
        }
    }

    /**
     * check service is available
     */
    protected boolean isServiceAvailable(Context context) {
        return new KyodoServiceLauncher().isLaunchEnabled(context);
    }

    /**
     * Call when boot completed
     */
    protected void startService(Context context) {
        mLogger.debug("[KWBR] startService");
        KyodoWeatherService.startResident(context);
    }

    /**
     * Call when upgrade
     */
    protected void stopService(Context context) {
        mLogger.debug("[KWBR] stopService");
        // Only clears the launcher's launch-enabled flag. The running service is not stopped and
        // its alarm is not cancelled here.
        new KyodoServiceLauncher().setLaunchEnabled(context, false);
    }

}
