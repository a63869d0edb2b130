/*
 * Resolves a path string to an input stream, reading from the app's bundled assets when the path
 * carries the android_asset URI prefix and from the filesystem otherwise.
 */
package com.draratro.csx.sagent.client.asset;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AssetStreams {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private static final String FILE_PREFIX = "file://";

    /**
     * Prefixed paths open from the app assets; any other path, plain or a file:// URI, opens from
     * the filesystem.
     */
    static public InputStream open2(final Context context, final String path)
            throws IOException {
        final String asset = assetPath(path);
        if (null == asset) {
            return new FileInputStream(path.startsWith(FILE_PREFIX) ? path.substring(FILE_PREFIX.length()) : path);
        } else {
            return context.getResources().getAssets().open(asset);
        }
    }

    static public String assetPath(final String path) {
        return ((null != path) && path.startsWith(ASSET_PREFIX))
                ? path.substring(ASSET_PREFIX.length())
                : null;
    }
}
