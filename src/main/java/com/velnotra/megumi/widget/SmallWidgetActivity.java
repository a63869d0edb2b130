/*
 * Home-screen widget provider for the small layout, built around a static WidgetTimeClockSmall and
 * a static flag for one time/timezone receiver. The receiver is registered on the application
 * context. onEnabled creates a clock without an interval. onUpdate replaces it with one whose
 * interval is set to 100 and points each widget's boot button at EulaChackActivity. onReceive
 * updates the clock on the interval action, rebuilds it on package replacement, and creates one
 * for any other broadcast when none exists. onDisabled cancels the clock and unregisters the
 * receiver.
 */
package com.velnotra.megumi.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RemoteViews;

import com.velnotra.eula.EulaChackActivity;
import com.velnotra.megumi.R;

public class SmallWidgetActivity extends  WidgetActivity{
	/**
	 * Static, so every instance and the time-change receiver see the same clock; null means none
	 * exists.
	 */
	private static WidgetTimeClockSmall widgetTimeClock1x3 = null;
	/**
	 * Set after registration and reset only in onDisabled, so setBroadcastReceiver registers at
	 * most once between disables.
	 */
	private static boolean m_bSetReceiver = false;
	/**
	 * The exact object onDisabled must pass to unregisterReceiver.
	 */
	private static BroadcastReceiver registeredReceiver = null;

	/**
	 * Passing setflag true also calls setInterval with 100.
	 */
	private void createClock(Context context,boolean setflag) {
		widgetTimeClock1x3 = new WidgetTimeClockSmall(context,
				getClass());
		if(setflag){
			widgetTimeClock1x3.setInterval(context, 100);
		}
	}
	/**
	 * Needs a non-null clock; every caller checks for null before calling.
	 */
	private void deleteClock(Context context) {
		widgetTimeClock1x3.concelInterval(context);
		widgetTimeClock1x3.delete();
		widgetTimeClock1x3 = null;
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		if (widgetTimeClock1x3 == null) {
			createClock(context,false);
		}
		setBroadcastReceiver(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// The old clock is dropped unconditionally, so the next check always creates a new clock
		// with its interval set.
		if (widgetTimeClock1x3 != null) {
			deleteClock(context);
		}
		if (widgetTimeClock1x3 == null) {
			createClock(context, true);
			setBroadcastReceiver(context);
		}
		if (m_bSetReceiver == false) {
			setBroadcastReceiver(context);
		}
		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_small_layout);
			Intent clickIntent = new Intent(context, EulaChackActivity.class);
			clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Request code 0 and the same intent for every id mean all widgets share one matching
			// PendingIntent.
			PendingIntent pending = PendingIntent.getActivity(context, 0,
					clickIntent, 0);
			views.setOnClickPendingIntent(R.id.widget_button_boot, pending);

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}

	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		if(widgetTimeClock1x3!= null){
			deleteClock(context);
		}
		if (registeredReceiver != null) {
			// Uses the application context, matching the registration call.
			context.getApplicationContext()
					.unregisterReceiver(registeredReceiver);
			registeredReceiver = null;
		}
		// Reset so the next lifecycle callback can register a receiver again.
		m_bSetReceiver = false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		// Without this return, a disable broadcast arriving with no clock would fall into the else
		// branch and create one.
		if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
			return;
		}
		// Any other broadcast that arrives while the clock is null recreates the clock with its
		// interval started.
		if (widgetTimeClock1x3 != null) {
			if ("com.velnotra.megumi.widget.INTERVAL".equals(action)) {
				widgetTimeClock1x3.updateClock(context);
			}
			// Package replacement throws away the clock and builds a new one with its interval
			// set.
			if ("android.intent.action.MY_PACKAGE_REPLACED".equals(action)) {
				if (widgetTimeClock1x3 != null) {
					deleteClock(context);
				}
				createClock(context, true);
			}
		} else{
			createClock(context,true);
		}
		if (m_bSetReceiver == false) {
			setBroadcastReceiver(context);
		}


	}

	/**
	 * Runs on time or timezone changes and updates the shared clock; if no clock exists, it
	 * creates one with an interval.
	 */
	private BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (widgetTimeClock1x3 != null) {
				widgetTimeClock1x3.updateClock(context);
			} else{
				createClock(context,true);
				setBroadcastReceiver(context);
			}
		}
	};

	/**
	 * Registers for ACTION_TIMEZONE_CHANGED and ACTION_TIME_CHANGED on the application context,
	 * and only while the flag is false.
	 */
	private void setBroadcastReceiver(Context context) {
		if (m_bSetReceiver == false) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			context.getApplicationContext().registerReceiver(timeChangeReceiver,
					filter);
			registeredReceiver = timeChangeReceiver;
			m_bSetReceiver = true;
		}
	}
}
