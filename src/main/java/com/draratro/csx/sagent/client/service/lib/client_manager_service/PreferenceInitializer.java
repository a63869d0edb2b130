/*
 * Runs startup fixes on the preferences. It aligns the debug TTS data URI with the value from
 * AppConfig and creates a persistent user ID the first time it runs.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.content.Context;
import android.util.Log;

import com.draratro.csx.sagent.client.debug_preference.DebugPreference;
import com.draratro.csx.sagent.util.AppConfig;

import java.util.UUID;

public abstract class PreferenceInitializer {

    /**
     * 設定値から決まる setting を初期化で更新し、ユーザーIDが未設定なら生成する
     */
    public static void initialize(Context context, ClientManagerServicePreference pref, DebugPreference debugPreference, AppConfig appConfig) {
        String defaultTtsDataUri = appConfig.get("INFO_SERVER_TTS_DATA_URI");
        // The debug preference is written only when its value differs from the configured URI, so
        // a matching value causes no write.
        if (!defaultTtsDataUri.equals(debugPreference.getStringValue("tts_data_uri_key"))) {
            debugPreference.setStringValue("tts_data_uri_key", defaultTtsDataUri);
        }

        Log.d("ClientManagerServicePreference", "pref.getStringValue(ClientManagerServicePreference.USER_ID_KEY):" + pref.getStringValue(ClientManagerServicePreference.USER_ID_KEY));

        // An empty string is the registered default, meaning no ID has been stored yet; once an ID
        // is set it is kept and never regenerated here.
        if (pref.getStringValue(ClientManagerServicePreference.USER_ID_KEY).length() == 0) {
            // A random UUID, an underscore and the current epoch milliseconds, in the form
            // <uuid>_<millis>.
            String userId = UUID.randomUUID().toString().concat("_").concat(String.valueOf(System.currentTimeMillis()));
            pref.setStringValue(ClientManagerServicePreference.USER_ID_KEY, userId);
        }
    }
}
