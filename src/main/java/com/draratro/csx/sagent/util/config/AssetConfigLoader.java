/*
 * Opens a named file from the application's assets and hands the stream to a ConfigReader that
 * fills the given map, returning whether the read succeeded.
 */
package com.draratro.csx.sagent.util.config;

import android.content.Context;

import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.common.util.common.SystemContext;

import java.io.IOException;
import java.io.InputStream;

public final class AssetConfigLoader {

    private AssetConfigLoader() {
    }

    public static boolean loadFromAssets(SystemContext _systemContext, String _assetName, ConfigReader _reader,
            ConfigMap _configMap) {
        Context context = SystemContextAndroid.getApplicationContext(_systemContext);

        boolean result = true;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(_assetName);
            // The reader's own result is passed back unchanged; an IOException from opening,
            // reading or closing the asset becomes false.
            result = _reader.load(inputStream, _configMap);
            inputStream.close();
        } catch (IOException e) {
            // 読み込めなければ例外は出さず失敗を返す
            result = false;
        }
        return result;
    }
}
