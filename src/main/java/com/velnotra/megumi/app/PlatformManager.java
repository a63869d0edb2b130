/*
 * Implements the Live2D framework's loadBytes by handing each path to FileManager.open_resource
 * and reading the result with UtFile.load.
 */
package com.velnotra.megumi.app;

import android.util.Log;

import java.io.IOException;

import jp.live2d.framework.IPlatformManager;
import jp.live2d.util.UtFile;
import jp.live2d.utils.android.FileManager;

/**
 * Live2Dのプラットフォーム依存処理
 * Model files are read from the app's assets.
 */
public class PlatformManager implements IPlatformManager
{
	private static final String TAG = "Live2D App";

	@Override
	public byte[] loadBytes(String path)
	{
		try
		{
			return UtFile.load(FileManager.open_resource(path));
		}
		catch (IOException e)
		{
			// A failed read is logged and answered with null, which LAppModel turns into an
			// IOException or a skipped motion.
			Log.e(TAG, "Failed to read " + path, e);
			return null;
		}
	}
}
