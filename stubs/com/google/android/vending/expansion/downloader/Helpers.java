// Stand-in: the Play expansion-file downloader library's Helpers (play-apk-expansion, not on Maven
// Central). Only the file naming the app calls: Play's "main|patch.<version>.<package>.obb" under
// the shared storage's Android/obb/<package> folder.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers {
	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	public static String generateSaveFileName(Context c, String fileName) {
		return Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName()
				+ File.separator + fileName;
	}
}
