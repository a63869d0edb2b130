/*
 * Stores the client manager service's settings under the name given to the constructor. It
 * registers two keys with defaults: the user ID as an empty string and the selected recognizer as
 * 0.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.content.Context;

import com.draratro.csx.sagent.util.preference.Preference;

public class ClientManagerServicePreference extends Preference {

    public static final String SELECTED_RECOGNIZER_KEY = "selected_recognizer_int_key";
    public static final String USER_ID_KEY = "user_id_string_key";

    public ClientManagerServicePreference(String str, Context context) {
        super(str, context);
        // PreferenceInitializer tests for this empty default to decide whether to generate a user
        // ID.
        registerSetting(new PreferenceSetting<>(USER_ID_KEY, ""));
        registerSetting(new PreferenceSetting<>(SELECTED_RECOGNIZER_KEY, Integer.valueOf(0)));
    }
}
