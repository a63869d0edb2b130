package com.velnotra.dlutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The downloader's alarms come here (ObbDownloaderService names this class); a download still
 * needed is started again.
 */
public class DLAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			DownloaderService.startDownloadServiceIfRequired(context, ObbDownloaderService.class);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
