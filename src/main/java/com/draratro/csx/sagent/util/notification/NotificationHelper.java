package com.draratro.csx.sagent.util.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draratro.csx.sagent.util.common.DialogType;
import com.draratro.csx.sagent.util.common.ReadType;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.security.SecureRandom;

/**
 * This is a helper class for notification.
 */
public final class NotificationHelper
{
    public static final int INVALID_ICON = -1;

    public static final String EXTRA_STATE = "com.sonymobile.voiceagent.intent.extra.STATE";

    public static final String EXTRA_TIMESTAMP = "com.sonymobile.voiceagent.intent.extra.TIMESTAMP";

    /**
     * Fixed request code: schedules with the same action resolve to the same PendingIntent, and
     * AlarmManager.set then replaces the earlier alarm.
     */
    private static final int ALARM_REQUEST_CODE = 1;

    /** Notification ID */
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";

    public static final String EXTRA_USE_NOTIFICATION = "use_notification";

    /** Resource ID of the notification icon */
    public static final String EXTRA_NOTIFICATION_ICON = "notification_icon";



    /**
     * Constructor
     */
    private NotificationHelper()
    {
        // Nothing
    }

    /**
     * This retrieves notification icon.
     * @param intent Intent
     * @return The resource ID of notification icon
     */
    public static int getNotificationIcon( Intent intent )
    {
        // Retrieves a resource ID
        return intent.getIntExtra( EXTRA_NOTIFICATION_ICON, INVALID_ICON );
    }

    /**
     * This retrieves dialog type.
     * @param intent Intent
     * @return Dialog type
     */
    public static DialogType getDialogType( Intent intent )
    {
        // A missing extra falls back to FULL_DISP. A stored number that DialogType does not know
        // gives null.
        return DialogType.fromInt( intent.getIntExtra( DialogType.class.getName(), DialogType.FULL_DISP.getValue() ) );
    }

    /**
     * This retrieves read type.
     * @param intent Intent
     * @return Read type
     */
    public static ReadType getReadType( Intent intent )
    {
        // A missing extra falls back to READ_ON. An unknown stored id becomes READ_OFF through
        // ReadType.valueOf.
        return ReadType.valueOf( intent.getIntExtra( ReadType.class.getName(), ReadType.READ_ON.getId() ) );
    }

    /**
     * Starts an activity.
     * @param context Context
     * @param action action
     * @param extras Extras
     */
    public static void startActivity( Context context, String action, Bundle extras )
    {
        Intent intent = new Intent( action );
        intent.putExtras( extras );
        // Marks a direct launch, so isUseNotification returns false in the started activity.
        intent.putExtra( EXTRA_USE_NOTIFICATION, false );
        // NEW_TASK is required when the context is not an Activity; without it startActivity
        // throws.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        try
        {
            context.startActivity( intent );
        }
        catch ( ActivityNotFoundException e )
        {
            // A missing handler is reported as SAgentException with UNKNOWN_ERROR, keeping the
            // cause.
            throw new SAgentException( SAgentErrorCode.UNKNOWN_ERROR, e );
        }
    }

    /**
     * Sets a pending intent to be immediately performed after certain time, in order to start an activity.
     * @param context Context
     * @param action action
     * @param extras Extras
     * @param certainTimeAfter 時間はミリ秒
     */
    public static void scheduleActivity( Context context, String action, Bundle extras, long certainTimeAfter )
    {
        // Wall-clock time, matching RTC_WAKEUP. For example, certainTimeAfter 5000 fires about 5 s
        // from now and wakes the device, and a change of the system clock shifts it.
        long currentTimeInMillis = System.currentTimeMillis();

        Intent intent = new Intent( action );
        intent.putExtras( extras );
        intent.putExtra( EXTRA_USE_NOTIFICATION, false );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; Android 12 and later also demand
        // a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity( context, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );

        AlarmManager manager = (AlarmManager)context.getSystemService( Context.ALARM_SERVICE );
        manager.set( AlarmManager.RTC_WAKEUP, currentTimeInMillis + certainTimeAfter, pendingIntent );
    }

    /**
     * Shows a notification on the status bar.
     * @param context Context
     * @param action action
     * @param extras Extras
     * @param ticker Ticker
     * @param contentTitle Content title
     * @param contentText Content text
     * @param iconResId メッセージを表すアイコン画像のリソースID
     */
    public static void showNotification( Context context, String action, Bundle extras, String ticker, String contentTitle, String contentText, int iconResId )
    {
        // A random request code gives each notification its own PendingIntent and extras. The same
        // number is also the notification ID and EXTRA_NOTIFICATION_ID.
        int requestCode = new SecureRandom().nextInt();

        NotificationManager nm = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );

        Notification notification = new Notification( iconResId, ticker, System.currentTimeMillis() );
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Deletes upon tapping.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // When the notification is tapped, the activity is started as a new task.
        Intent intent = new Intent( action );
        intent.putExtras( extras );
        // Lets the started activity identify, and cancel by ID, the notification that launched it.
        intent.putExtra( EXTRA_NOTIFICATION_ID, requestCode );
        // Marks a launch from the notification, read back by isUseNotification.
        intent.putExtra( EXTRA_USE_NOTIFICATION, true );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        notification = new Notification.Builder( context )
                .setSmallIcon( iconResId )
                .setTicker( ticker )
                .setWhen( notification.when )
                .setDefaults( notification.defaults )
                .setAutoCancel( true )
                .setContentTitle( contentTitle )
                .setContentText( contentText )
                .setContentIntent( PendingIntent.getActivity( context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE ) )
                .build();

        // Uses the same ID carried in EXTRA_NOTIFICATION_ID.
        nm.notify( requestCode, notification );
    }

    /**
     * This puts DialogType and ReadType and NotificationIcon to Intent extras.
     * @param intent Intent
     * @param dialogType Dialog type
     * @param readType Read type
     * @param notificationIcon The resource ID of notification icon
     */
    public static void putNotificationExtras( Intent intent, DialogType dialogType, ReadType readType, int notificationIcon )
    {
        // Keys are the class names that getDialogType and getReadType read back, so renaming
        // either enum changes the key. dialogType and readType must be non-null.
        intent.putExtra( DialogType.class.getName(), dialogType.getValue() );
        intent.putExtra( ReadType.class.getName(), readType.getId() );
        intent.putExtra( EXTRA_NOTIFICATION_ICON, notificationIcon );
    }

    /**
     * This means  at this point of time whether NO_DISP + READ ON (TTS)
     * @param dialogType Dialog type
     * @param readType Read type
     * @return true if NO_DISP and READ_ON
     */
    public static boolean isNoDispReadOn( DialogType dialogType, ReadType readType )
    {
        return dialogType == DialogType.NO_DISP && readType == ReadType.READ_ON;
    }

    /**
     * This means  at this point of time whether utilize a notification
     * @param intent Intent
     * @return true if a notification is used
     */
    public static boolean isUseNotification( Intent intent )
    {
        // Intents not built by this class lack the extra and count as not coming from a
        // notification.
        return intent.getBooleanExtra( EXTRA_USE_NOTIFICATION, false );
    }

}
