package com.draratro.csx.sagent.util.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.common.util.common.SystemContext;
import com.draratro.csx.sagent.util.battery.BatteryStatus.Charging;
import com.draratro.csx.sagent.util.battery.BatteryStatus.Plugged;

/**
 * This class reads battery status via Android API.
 */
public final class BatteryStatusReader
{
    /**
     * Only static methods; no instances.
     */
    private BatteryStatusReader()
    {

    }

    /**
     * This converts charging status of Android API level to our type.
     * @param status charging status of Android API level
     * @return charging status in our type
     */
    public static Charging toCharging( int status )
    {
        // Any status not listed below, such as BATTERY_STATUS_UNKNOWN or the 0 default used in
        // getBatteryStatus, stays UNKNOWN.
        Charging charging = Charging.UNKNOWN;

        switch ( status )
        {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                charging = Charging.CHARGING;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                charging = Charging.DISCHARGING;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                charging = Charging.NOT_CHARGING;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                charging = Charging.FULL;
                break;
            default:
                break;
        }

        return charging;
    }

    /**
     * This converts plugged status of Android API level to our type.
     * @param plugged plugged status of Android API level
     * @return plugged status in our type
     */
    public static Plugged toPlugged( int plugged )
    {
        // Anything other than AC or USB maps to NONE, so isPlugged reports false for it. This
        // includes other plug sources and the 100 default in getBatteryStatus. Plugged.UNKNOWN is
        // never returned here.
        Plugged ret = Plugged.NONE;

        switch ( plugged )
        {
            case BatteryManager.BATTERY_PLUGGED_AC:
                ret = Plugged.AC;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                ret = Plugged.USB;
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * This acquires current battery status.
     * @param systemContext System context
     * @return current battery status
     */
    public static BatteryStatus getBatteryStatus( SystemContext systemContext )
    {
        Context context = SystemContextAndroid.getApplicationContext( systemContext );
        // ACTION_BATTERY_CHANGED is sticky. Registering a null receiver returns the last broadcast
        // without subscribing, so nothing has to be unregistered afterwards.
        IntentFilter intentFilter = new IntentFilter( Intent.ACTION_BATTERY_CHANGED );
        String permission = "permission.BATTERY_STATS";
        // When no sticky broadcast is available this returns null, and the getIntExtra calls below
        // then throw NullPointerException.
        Intent batteryStickyBroadcast = context.registerReceiver( null, intentFilter, permission, null );

        // If the extras are missing, level 0 and scale 100 give a valid 0% rather than an invalid
        // level. The status default of 0 maps to UNKNOWN, and the plug default of 100 maps to
        // NONE.
        int iLevel = batteryStickyBroadcast.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 ); // Current battery level
        int iMax = batteryStickyBroadcast.getIntExtra( BatteryManager.EXTRA_SCALE, 100 ); // Maximum battery level
        int iStatus = batteryStickyBroadcast.getIntExtra( BatteryManager.EXTRA_STATUS, 0 ); // Power status 
        int iPlugged = batteryStickyBroadcast.getIntExtra( BatteryManager.EXTRA_PLUGGED, 100 ); // Status of plug

        Charging charging = BatteryStatusReader.toCharging( iStatus );
        Plugged plugged = BatteryStatusReader.toPlugged( iPlugged );

        return new BatteryStatus( iLevel, iMax, charging, plugged );
    }
}
