/*
 * Home-screen widget provider for the large layout. Static fields keep one WidgetTimeClock and the
 * registration of a time/timezone receiver on the application context. onEnabled builds a clock
 * without starting its interval. onUpdate rebuilds it with interval 100 and binds each widget's
 * boot button to EulaChackActivity. onReceive refreshes or rebuilds the clock per broadcast
 * action, and onDisabled tears both the clock and the receiver down.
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

public class LargeWidgetActivity extends  WidgetActivity{
	/**
	 * Null means no clock; the static field is shared by every instance and by the time-change
	 * receiver.
	 */
	private static WidgetTimeClock widgetTimeClock2x2 = null;
	/**
	 * Keeps setBroadcastReceiver to one registration; only onDisabled clears it.
	 */
	private static boolean m_bSetReceiver = false;
	/**
	 * Held so that onDisabled unregisters exactly the object that was registered.
	 */
	private static BroadcastReceiver m_registeredReceiver = null;

	/**
	 * With setflag false the clock is built without setInterval being called.
	 */
	private void createClock(Context context,boolean setflag) {
		widgetTimeClock2x2 = new WidgetTimeClock(context,
				getClass());
		if(setflag){
			widgetTimeClock2x2.setInterval(context, 100);
		}
	}
	/**
	 * Dereferences the clock, so each caller checks for null first.
	 */
	private void deleteClock(Context context) {
		widgetTimeClock2x2.concelInterval(context);
		widgetTimeClock2x2.delete();
		widgetTimeClock2x2 = null;
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		if (widgetTimeClock2x2 == null) {
			createClock(context,false);
		}
		// This does nothing if a receiver is already registered.
		setBroadcastReceiver(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Any existing clock is always discarded, so the null branch below always runs and builds
		// a fresh clock with its interval started.
		if (widgetTimeClock2x2 != null) {
			deleteClock(context);
		}
		if (widgetTimeClock2x2 == null) {
			createClock(context, true);
			setBroadcastReceiver(context);
		}
		if (m_bSetReceiver == false) {
			setBroadcastReceiver(context);
		}
		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_large_layout);
			Intent clickIntent = new Intent(context, EulaChackActivity.class);
			clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Every widget id uses the same intent and request code 0, so they all resolve to one
			// matching PendingIntent.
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
		if(widgetTimeClock2x2!= null){
			deleteClock(context);
		}
		if (m_registeredReceiver != null) {
			// Unregisters through the application context, the same context used to register.
			context.getApplicationContext()
					.unregisterReceiver(m_registeredReceiver);
			m_registeredReceiver = null;
		}
		// Cleared so that a later onEnabled, onUpdate or broadcast registers the receiver again.
		m_bSetReceiver = false;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		// Returning here keeps the else branch below from building a clock again for the disable
		// broadcast.
		if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
			return;
		}
		// If any other broadcast arrives while no clock exists, the clock is recreated with its interval
		// running.
		if (widgetTimeClock2x2 != null) {
			if ("com.velnotra.megumi.widget.INTERVAL".equals(action)) {
				widgetTimeClock2x2.updateClock(context);
			}
			// On package replacement the clock is rebuilt with its interval restarted.
			if ("android.intent.action.MY_PACKAGE_REPLACED".equals(action)) {
				if (widgetTimeClock2x2 != null) {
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
	 * Refreshes the clock on time or timezone changes, or rebuilds it and makes sure registration
	 * holds if no clock exists.
	 */
	private BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (widgetTimeClock2x2 != null) {
				widgetTimeClock2x2.updateClock(context);
			} else{
				createClock(context,true);
				setBroadcastReceiver(context);
			}
		}
	};

	/**
	 * Listens for timezone and clock changes; the flag check means repeated calls register only
	 * once.
	 */
	private void setBroadcastReceiver(Context context) {
		if (m_bSetReceiver == false) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			context.getApplicationContext().registerReceiver(timeChangeReceiver,
					filter);
			m_registeredReceiver = timeChangeReceiver;
			m_bSetReceiver = true;
		}
	}
}
