/*
 * Carries out schedule requests and scheduled alarms for the assistant. A
 * ScheduleReverseInvokerInput is routed by command type: NEW writes the first schedule item to the
 * calendar and stores the new event id back into it, READ queries the calendar over a time range,
 * and ALERT sets a one-shot alarm. An Intent input instead shows a notification or starts an
 * activity, reading the same STATE and EVENT_ID extras that setScheduleAlarm writes into the alarm
 * Intent.
 */
package com.draratro.csx.sagent.client.lib.reverse_invoker_target.schedule.r1;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draratro.csx.sagent.client.lib.reverse_invoker_target.ReverseInvokerTarget;
import com.draratro.csx.sagent.client.lib.reverse_invoker_target.schedule.R;
import com.draratro.csx.sagent.recipe.schedule.ScheduleCalendarProvider;
import com.draratro.csx.sagent.recipe.schedule.api.a1.PresentationScheduleType;
import com.draratro.csx.sagent.recipe.schedule.api.a1.ScheduleApiBox;
import com.draratro.csx.sagent.recipe.schedule.api.a1.ScheduleItem;
import com.draratro.csx.sagent.recipe.schedule.reverse_invoker.r1.ScheduleReverseInvokerInput;
import com.draratro.csx.sagent.recipe.schedule.reverse_invoker.r1.ScheduleReverseInvokerOutput;
import com.draratro.csx.sagent.util.common.DialogType;
import com.draratro.csx.sagent.util.common.ReadType;
import com.draratro.csx.sagent.util.notification.NotificationHelper;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduleReverseInvokerTarget extends ReverseInvokerTarget {
	/**
	 * Extra key written by setScheduleAlarm and read by invokeAlarmSchedule, so both sides must
	 * use this same constant.
	 */
	private static final String EVENT_ID = "com.draratro.csx.sagent.client.lib.reverse_invoker_target.schedule.r1.extra.EVENT_ID";

	private final Logger mLogger = LoggerFactory.getLogger(ScheduleReverseInvokerTarget.class);

	/**
	 * 手帳アプリへの登録処理を実行
	 *
	 * @param context
	 * @param item
	 */
	private long insertToCalendar(Context context, ScheduleItem item) {
		// The value the provider returns for the inserted item becomes that item's event id in
		// invokeNew.
		ScheduleCalendarProvider provider = new ScheduleCalendarProvider(context.getContentResolver());
		return provider.insert(item);
	}

	private void invokeAlarmSchedule(final Context context, final String categoryName, final Intent intent, final Locale locale) {
		DialogType dialogType = NotificationHelper.getDialogType(intent);
		ReadType readType = NotificationHelper.getReadType(intent);
		// Falls back to -1 when the Intent has no event id, and is used only in the log line
		// below.
		long eventId = intent.getLongExtra(EVENT_ID, -1);
		Bundle bundle = new Bundle();
		{
			// Forwards the STATE extra, which setScheduleAlarm filled with the alert's
			// alertNodeContainerJson, to whichever path below runs.
			bundle.putString("com.sonymobile.voiceagent.intent.extra.STATE", intent.getStringExtra("com.sonymobile.voiceagent.intent.extra.STATE"));
		}
		// When isNoDispReadOn holds, the activity is opened directly with the current time added.
		// Otherwise a notification is built from the three schedule string resources and the icon
		// taken from the Intent.
		if (NotificationHelper.isNoDispReadOn(dialogType, readType)) {
			bundle.putLong("com.sonymobile.voiceagent.intent.extra.TIMESTAMP", System.currentTimeMillis());
			NotificationHelper.startActivity(context, categoryName, bundle);
		} else {
			NotificationHelper.showNotification(
					context,
					categoryName,
					bundle,
					context.getResources().getString(R.string.schedule_recipe_notify_message),
					context.getResources().getString(R.string.schedule_recipe_notify_title),
					context.getResources().getString(R.string.schedule_recipe_notify_text),
					NotificationHelper.getNotificationIcon(intent));
		}
		mLogger.debug("invokeAlarmSchedule ** " + getClass().getSimpleName() + ", eventId:" + String.valueOf(eventId) + ", " + new Date().toString());
	}

	private ScheduleReverseInvokerOutput invokeAlert(final Context context, final ScheduleReverseInvokerInput input, final Locale locale) {
		ScheduleReverseInvokerOutput output = new ScheduleReverseInvokerOutput();
		String alertNodeContainerJson = input.getAlertNodeContainerJson();
		long alertMillis = input.getAlertMillis();
		ScheduleApiBox apiBox = input.getScheduleApiBox();
		// Stays 0 when the list is null or empty, so every such alarm is registered with request
		// code 0.
		long eventId = 0;
		List<ScheduleItem> items = apiBox.getScheduleItems();
		if(items != null && items.size() > 0){
			ScheduleItem item = items.get(0);
			eventId = item.getEventId();
		}
		// The JSON is passed as categoryName and ends up in the alarm Intent's STATE extra.
		setScheduleAlarm(context, alertNodeContainerJson, alertMillis, eventId);
		return output;
	}

	private ScheduleReverseInvokerOutput invokeNew(final Context context, final ScheduleReverseInvokerInput input, final Locale locale) {
		ScheduleReverseInvokerOutput output;
		ScheduleApiBox apiBox = input.getScheduleApiBox();
		List<ScheduleItem> items = apiBox.getScheduleItems();
		// With a null or empty list nothing is inserted, and the box is returned unchanged.
		if(items != null && items.size() > 0){
			// only the first item is registered
			ScheduleItem item = items.get(0);
			long eventId = insertToCalendar(context, item);
			// Writes the id into the item inside the same box that is returned, so the caller
			// receives the new event id.
			item.setEventId(eventId);
		}
		output = new ScheduleReverseInvokerOutput();
		output.setScheduleApiBox(apiBox);
		return output;
	}

	private ScheduleReverseInvokerOutput invokeRead(final Context context, final ScheduleReverseInvokerInput input, final Locale locale) {
		ScheduleCalendarProvider provider = new ScheduleCalendarProvider(context.getContentResolver());
		List<ScheduleItem> items = provider.query(input.getReadStartMillis(), input.getReadEndMillis(), input.getReadLimit());
		ScheduleReverseInvokerOutput output = new ScheduleReverseInvokerOutput();
		// A new box is built for read results rather than reusing the input's box.
		ScheduleApiBox apiBox = new ScheduleApiBox(false, PresentationScheduleType.READ_SCHEDULE);
		apiBox.setScheduleItems(items);
		output.setScheduleApiBox(apiBox);
		return output;
	}

	private ScheduleReverseInvokerOutput invokeScheduleRequest(final Context context, final ScheduleReverseInvokerInput input, final Locale locale) {
		ScheduleReverseInvokerOutput output = null;
		// A command type other than NEW, READ or ALERT matches no case and leaves the output null.
		switch (input.getCommandType()) {
			case NEW:
				output = invokeNew(context, input, locale);
				break;
			case READ:
				output = invokeRead(context, input, locale);
				break;
			case ALERT:
				output = invokeAlert(context, input, locale);
				break;
		}
		return output;
	}

	private void setScheduleAlarm(final Context context, final String categoryName,
								  final long alertTimeInMillis, final long eventId) {
		Intent intent = new Intent("com.draratro.csx.sagent.intent.action.EVENT");
		intent.putExtra("com.draratro.csx.sagent.intent.extra.COMPONENT_CONFIG_ITEM", getComponentConfigItem().toString());
		intent.putExtra(EVENT_ID, eventId);
		intent.putExtra("com.sonymobile.voiceagent.intent.extra.STATE", categoryName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code is the event id cut to its low 32 bits, for example 4294967297 becomes
		// 1. Alarms with the same request code and a matching Intent share one PendingIntent, so
		// FLAG_UPDATE_CURRENT replaces its extras and the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Long.valueOf(eventId).intValue(),
				intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP treats the time as wall-clock milliseconds and wakes the device when it
		// fires.
		manager.set(AlarmManager.RTC_WAKEUP, alertTimeInMillis, pendingIntent);
		mLogger.debug("setScheduleAlarm ** " + getClass().getSimpleName() + ", eventId:" + String.valueOf(eventId) + ", " + new Date(alertTimeInMillis).toString());
	}

	@Override
	public Object invoke(final Context context, final Object input, final Locale locale) {
		Object output = null;
		// A null input fails both instanceof tests and reaches the assert, which only has an
		// effect when assertions are enabled. Otherwise null is returned.
		if (input instanceof ScheduleReverseInvokerInput) {
			ScheduleReverseInvokerInput scheduleInput = (ScheduleReverseInvokerInput) input;
			output = invokeScheduleRequest(context, scheduleInput, locale);
		} else if (input instanceof Intent) {
			Intent intent = (Intent) input;
			// The alarm path produces no output, so null is returned for Intent input.
			invokeAlarmSchedule(context, "com.sonymobile.voiceagent.intent.action.DISPATCH", intent, locale);
		} else {
			assert (false);
		}
		return output;
	}
}
