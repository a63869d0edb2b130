/*
 * Turns alarm callbacks from the base receiver into launches of AlarmBootActivity. Each live
 * override first requires Eula.checkEulaMulti to return true, then builds an intent with a boot
 * flag, the alarm ID parsed to an int, and a boot-type string chosen by the kind of event, plus a
 * timer extra for going-out and snooze events. The alarm path also takes a 10-second wake lock
 * just before starting the activity, and the deprecated two-argument overload does nothing.
 */
package com.velnotra.megumi.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.eula.Eula;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.ui.AlarmBootActivity;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.sagent.client.ooy_manager.BaseOoyBroadcastReciver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlarmBootReceiver extends BaseOoyBroadcastReciver {
	private final Logger LOGGER = LoggerFactory.getLogger(AlarmBootReceiver.class.getSimpleName());

	/**
	 * Left empty, so only the four-argument overload launches anything for alarm events.
	 */
	@Override
	@Deprecated
	protected void startAlarmEvent(Context context, AlarmDto alarmDto) {
	}
	
	@Override
	protected void startOutEvent(Context context, AlarmDto alarmDto, int timer) {
		// When the EULA check fails the event is dropped silently and no activity starts.
		if(bootEulaCheck(context))
		{
		Intent intent = new Intent(context, AlarmBootActivity.class);

		intent.putExtra(context.getString(R.string.boot_alarm), true);
		// getAlarmID() yields a string that is parsed here, so "12" becomes 12; a non-numeric ID
		// throws NumberFormatException.
		intent.putExtra(context.getString(R.string.alarm_dto) , Integer.parseInt(alarmDto.getAlarmID()));
		intent.putExtra(context.getString(R.string.start_boot_type), context.getString(R.string.start_notice_boot));
		// AlarmBootActivity reads this timer back under the going_out key for the notice boot
		// type.
		intent.putExtra(context.getString(R.string.going_out), timer);
        // NEW_TASK is needed because a receiver's context has no activity task to start into.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		}
	}
	
	@Override
	protected void startAlarmEvent(Context context, AlarmDto alarmDto, boolean isSnooze, int timer) {
		if (bootEulaCheck(context)) {
			// In the free edition with model change mode on, the alarm is skipped before any
			// intent or wake lock is made.
			if (Common.isFreeEdition && DataManager.getModelChangeMode(context)) {
				return;
			}
			Intent intent = new Intent(context, AlarmBootActivity.class);

			intent.putExtra(context.getString(R.string.boot_alarm), true);
			intent.putExtra(context.getString(R.string.alarm_dto), Integer.parseInt(alarmDto.getAlarmID()));
			// Boot type is chosen in order: snooze beats reminder, reminder beats alarm, and a
			// null go-out time holder means a plain alarm, otherwise going out; a snoozed reminder
			// therefore becomes a snooze boot carrying elapsed_time.
			if (isSnooze) {
				intent.putExtra(context.getString(R.string.start_boot_type), context.getString(R.string.start_snooze_boot));
				intent.putExtra(context.getString(R.string.elapsed_time), timer);
			} else if (alarmDto.isReminder()) {
				intent.putExtra(context.getString(R.string.start_boot_type), context.getString(R.string.start_night_alarm_boot));
				//通知・明日早いままを選択した場合
				String prefName = context.getString(R.string.preference_name);
				// A missing preference reads as true, so the reminder launches unless the flag was
				// stored as false.
				boolean  night_flag = context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS)
						.getBoolean("NIGHT_TOMORROW_FLAG", true);
				// Returning here skips both the wake lock and the launch.
				if(night_flag == false)
				{
					Log.d("","startAlarmEvent　alarmなし");
					return;
				}
			} else if (alarmDto.getGoOutTimeHolder() == null) {
				intent.putExtra(context.getString(R.string.start_boot_type), context.getString(R.string.start_alarm_boot));
			} else {
				intent.putExtra(context.getString(R.string.start_boot_type), context.getString(R.string.start_going_out_boot));
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

			// The screen is turned on when the lock is acquired and stays lit briefly after it is
			// released.
			int flags = PowerManager.FULL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE
					| PowerManager.ACQUIRE_CAUSES_WAKEUP;

			PowerManager.WakeLock mWakeLock = pm.newWakeLock(flags, "disableLock");
			// The 10000 ms timeout releases the lock on its own, so no explicit release is needed
			// here.
			mWakeLock.acquire(10000);

			context.startActivity(intent);
			return;
		}
	}

    private boolean bootEulaCheck(Context context) {

		return Eula.checkEulaMulti(context);
    }
}
