/*
 * Shares one connectivity receiver, registered on one Activity at a time. registerReceiver
 * unregisters from the previously stored activity, stores the new one, then registers the shared
 * instance for CONNECTIVITY_ACTION. onReceive turns EXTRA_NO_CONNECTIVITY into an isConnected flag
 * for the listener. The activity and the listener are both held by WeakReference, so the caller
 * must keep its own strong reference to the listener or callbacks stop without notice.
 */
package com.velnotra.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * ネットワーク接続を感知するレシーバ
 *
 */
public class ConnectivityActionReceiver extends BroadcastReceiver {
	private static ConnectivityActionReceiver sInstance;
	private static WeakReference<Activity> sRegisteringActivity;

	private WeakReference<OnConnectivityChangedListener> mListener;

	/**
	 * インテントリスナーに登録.
	 *
	 * @param activity activity.
	 * @param listener listeners
	 */
	public static void registerReceiver(final Activity activity, final OnConnectivityChangedListener listener) {
		// The order matters: unregisterInternal uses the stored previous activity, so it must run
		// before setActivity replaces it.
		unregisterInternal();
		setActivity(activity);
		ConnectivityActionReceiver.registerInternal(listener);
	}

	/**
	 * インテントリスナー登録解除
	 */
	public static void unregisterReceiver() {
		unregisterInternal();
		setActivity(null);
		// Dropping the instance makes the next registration create a new receiver.
		sInstance = null;
	}

	@NonNull
	private static ConnectivityActionReceiver getInstance(final OnConnectivityChangedListener listener) {
		// The instance is reused, but its listener is replaced on every registration.
		if (sInstance == null) {
			sInstance = new ConnectivityActionReceiver();
		}
		sInstance.mListener = new WeakReference<OnConnectivityChangedListener>(listener);
		return sInstance;
	}

	@Nullable
	private static Activity getActivity() {
		return sRegisteringActivity != null ? sRegisteringActivity.get() : null;
	}

	private static void setActivity(@Nullable final Activity activity) {
		if (activity != null) {
			sRegisteringActivity = new WeakReference<Activity>(activity);
		} else {
			sRegisteringActivity = null;
		}
	}

	private static void registerInternal(final OnConnectivityChangedListener listener) {
		final Activity activity = getActivity();
		// If the activity is null or has already been collected, nothing is registered.
		if (activity != null) {
			final IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			activity.registerReceiver(getInstance(listener), filter);
		}
	}

	private static void unregisterInternal() {
		final Activity activity = getActivity();
		if (activity != null && sInstance != null) {
			activity.unregisterReceiver(sInstance);
		}
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A listener that has been collected makes the broadcast be ignored.
		final OnConnectivityChangedListener listener = mListener.get();
		if (listener != null) {
			// A missing extra defaults to false, so such a broadcast is reported as connected.
			final boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			listener.onConnectivityChanged(false == noConnectivity);
		}
	}

	/**
	 * 接続状態イベントリスナー.
	 */
	public interface OnConnectivityChangedListener {
		/**
		 * The method called when network connectivity is changed.
		 *
		 * @param isConnected True if the network is available, otherwise false.
		 */
		void onConnectivityChanged(boolean isConnected);
	}

}
