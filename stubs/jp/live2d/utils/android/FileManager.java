// Stand-in: the Live2D Android sample's asset helper (Live2D Cubism 2 SDK, not on Maven Central).
// Opens the app's assets.
package jp.live2d.utils.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class FileManager {
	private static Context context;

	public static void init(Context c) {
		context = c;
	}

	public static InputStream open_resource(String path) throws IOException {
		return context.getAssets().open(path);
	}

	/** The asset must be stored uncompressed. */
	public static AssetFileDescriptor openFd(String path) throws IOException {
		return context.getAssets().openFd(path);
	}
}
