package com.draratro.csx.sagent.client.lib.reverse_invoker_target;

import com.draratro.csx.sagent.util.AppConfig;
import com.draratro.csx.sagent.util.battery.BatteryStatus;
import com.draratro.csx.sagent.util.mplayer.MusicInfo;
import com.draratro.csx.sagent.util.result.ResultCode;

/**
 * ReverseInvokerHelper provides the following functions.<br>
 * - Get music info<br>
 * - Get battery info<br>
 * - Set alarm<br>
 */
public interface ReverseInvokerHelper {

    /**
     * Returns a music information.
     */
    MusicInfo getMusicInfo() throws InterruptedException;

    /**
     * @param alarmTimeInMillis Alarm time in milliseconds.
     * @return {@link ResultCode#SUCCESS} if success. Possible errors are written in
     * {@link ResultCode}.
     * @throws InterruptedException
     */
    ResultCode setSmartAlarm(final long alarmTimeInMillis)
            throws InterruptedException;

    /**
     * @return {@link BatteryStatus} object.
     * @throws InterruptedException
     */
    BatteryStatus getAccessoryBatteryStatus() throws InterruptedException;

    /**
     * Returns AppConfig object for the application associated with this
     * ReverseInvoker.
     *
     * @return AppConfig object.
     */
    AppConfig getConfig();

    /**
     * Get session name
     *
     * @return session name
     */
    String getSessionName();
}
