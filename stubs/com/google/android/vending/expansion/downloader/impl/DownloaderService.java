// Stand-in: the Play expansion-file downloader service (play-apk-expansion, not on Maven Central).
// There is no Play licence server here, so the service downloads nothing: started, it stops again.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.IBinder;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;

public abstract class DownloaderService extends Service {
	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int DOWNLOAD_REQUIRED = 2;

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	/**
	 * Starts serviceClass when the main expansion file of this version is not on storage yet.
	 */
	public static int startDownloadServiceIfRequired(Context context, Class<?> serviceClass)
			throws NameNotFoundException {
		int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		String path = Helpers.generateSaveFileName(context, Helpers.getExpansionAPKFileName(context, true, version));
		if (new File(path).exists()) {
			return NO_DOWNLOAD_REQUIRED;
		}
		context.startService(new Intent(context, serviceClass));
		return DOWNLOAD_REQUIRED;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
