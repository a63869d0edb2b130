/*
 * Defines the keys of the client's debug settings and registers each one with its type and default
 * value when constructed. Key constants are plain strings, and the int constants beside some of
 * them are the allowed stored values of Integer settings. The constructor passes the package name
 * and Context to Preference, then calls registerSetting once per key; every key constant declared
 * here is registered. ClientDebug can address these settings by passing DebugPreference.class and
 * one of these keys.
 */
package com.draratro.csx.sagent.client.debug_preference;

import android.content.Context;

import com.draratro.csx.sagent.client.api.config.DialogDisplayMode;
import com.draratro.csx.sagent.util.common.ConfirmType;
import com.draratro.csx.sagent.util.common.ReadType;
import com.draratro.csx.sagent.util.preference.Preference;

/**
 * SAgent Client Debug用のPreference。<br>
 * <br>
 * Client動作に影響するようなPreferenceの各種設定値のキーとデフォルト値を登録する。<br>
 */
public class DebugPreference extends Preference {

    /** サウンドプレイヤーの待機遅延(ms)のキーとデフォルト値 */
    public static final String SOUND_PLAYER_WAITING_DELAY_KEY = "soundPlayerWaitingDelay";
    public static final int DEFAULT_SOUND_PLAYER_WAITING_DELAY = 200;

    /**
     * Key of the sound player waiting interval; registered as Integer with default 2500.
     */
    public static final String SOUND_PLAYER_WAITING_INTERVAL_KEY = "soundPlayerWaitingInterval";
    public static final int DEFAULT_SOUND_PLAYER_WAITING_INTERVAL = 2500;
    //コミュニケーションレシピの有効化フラグ
    public static final String COMMUNICATION_RECIPE_ENABLED_KEY = "communication_recipe_enabled_key";
    /**
     * The constant name and its string value differ, e.g. TTS_LEX_TEST_SENTENCE holds
     * "tts_lex_test_sentence_key"; the string value is the key the setting is registered under.
     */
    public static final String TTS_LEX_TEST_SENTENCE = "tts_lex_test_sentence_key";
    public static final String SCHEDULE_RECIPE_ENABLED_KEY = "schedule_recipe_enabled_key";
    /** Debugging Variable for DialogDisplayModeAPI */
    public static final String DIALOG_TYPE_DEBUG_SETTING_KEY = "dialog_type_debug_setting_key";
    /**
     * Core server URL and port are both String settings; the port defaults to the string "8082",
     * not an int.
     */
    public static final String CORE_SERVER_URL_KEY = "core_server_url_key";
    public static final String CORE_SERVER_PORT_KEY = "core_server_port_key";
    /**
     * Registered as a String with an empty default.
     */
    public static final String COMPONENT_CONFIG_ID_KEY = "component_config_id";
    /** Bluetooth ヘッドセットのコントロールを行うか否か */
    public static final String BLUETOOTH_HEADSET_CONTROL_ENABLED_KEY = "bluetooth_headset_control_enabled_key";
    /**
     * These device capability flags all default to true.
     */
    public static final String IS_TIMER_AVAILABLE_KEY = "is_timer_available";
    public static final String IS_PHONE_AVAILABLE_KEY = "is_phone_available";
    public static final String GET_BATTERY_LEVEL_ACCESSORY_KEY = "get_battery_level_accessory_key";
    public static final String IS_SMART_ALARM_SET_RESULT_KEY = "is_smart_alarm_set_result_key";

    public static final String ACCUWEATHER_HOST_KEY = "accuweather_host_key";
    public static final String ACCUWEATHER_PROTOCOL_KEY = "accuweather_protocol_key";

    /**
     * Integer setting with default 0.
     */
    public static final String SELECT_CORE_SERVER_URL_POS_KEY = "select_core_server_url_pos_key";
    /**
     * Stored as one of the SELECT_*_RECOGNIZER_TYPE ints below, default
     * SELECT_DEFAULT_RECOGNIZER_TYPE (0).
     */
    public static final String SELECT_SPEECH_RECOGNIZER_TYPE_KEY = "select_speech_recognizer_type_key";
    public static final String SPEECH_RECOGNIZER_USE_DEVELOPMENT_SERVER_KEY = "speech_recognizer_use_development_server_key";

    public static final String CLIENT_TEST_TOOL_KEY = "client_test_tool_key";

    /**
     * Confirm and read types are stored as ints from ConfirmType.getValue() and ReadType.getId();
     * DEVICE_TYPE_KEY is a String setting.
     */
    public static final String CONFIRM_TYPE_KEY = "confirm_type_key";
    public static final String DEVICE_TYPE_KEY = "device_type_key";
    public static final String READ_TYPE_KEY = "read_type_key";
    public static final String SPEECH_RECOGNIZER_EX_SETTING_KEY = "speechRecognizerExSetting";
    public static final String SOUND_STARTING_VOICE_KEY = "sound_starting_voice_key";
    /**
     * A key despite lacking the _KEY suffix; its values are the OUTPUT_LOG_LEVEL_* ints.
     */
    public static final String OUTPUT_LOG_LEVEL = "output_log_level_key";
    public static final String DISPLAY_DEBUG_WIDGET_KEY = "display_debug_widget_key";
    public static final String TIMELINE_VISIBLE_KEY = "timeline_visible_key";
    /** サービスステータスの取得URL */
    public static final String SERVICE_STATUS_URL_KEY = "service_status_url_key";
    /** TTSのデータファイルのインストール種別のキー */
    public static final String TTS_DATA_INSTALL_KEY = "tts_data_install";
    /**
     * Allowed values of TTS_DATA_INSTALL_KEY; the default is TTS_DATA_INSTALL_PRODUCT.
     */
    public static final int TTS_DATA_INSTALL_PRODUCT = 0;
    public static final int TTS_DATA_INSTALL_DEVELOPMENT = 1;
    public static final int TTS_DATA_INSTALL_TEST = 2;

    /** TTSデータのURL指定用キー */
    public static final String TTS_DATA_URL_KEY = "tts_data_uri_key";

    /** 画面モード */
    public static final String SCREEN_MODE_KEY = "screen_mode";
    /**
     * Allowed values of SCREEN_MODE_KEY, default SCREEN_MODE_NORMAL.
     */
    public static final int SCREEN_MODE_NORMAL = 0;
    public static final int SCREEN_MODE_FULL = 1;

    /**
     * A key despite lacking the _KEY suffix; Boolean with default false.
     */
    public static final String AUTO_START_AFTER_CANCEL = "auto_start_after_cancel_key";

    /**
     * Only these two levels are defined here; the default is OUTPUT_LOG_LEVEL_NONE.
     */
    public static final int OUTPUT_LOG_LEVEL_NONE = 0;
    public static final int OUTPUT_LOG_LEVEL_TRACE = 2;

    /**
     * Values for SELECT_SPEECH_RECOGNIZER_TYPE_KEY, numbered 0 to 4.
     */
    public static final int SELECT_DEFAULT_RECOGNIZER_TYPE = 0;
    public static final int SELECT_GOOGLE_SPEECH_RECOGNIZER_TYPE = 1;
    public static final int SELECT_NUANCE_SPEECH_RECOGNIZER_TYPE = 2;
    public static final int SELECT_NUANCE_NMSP_SPEECH_RECOGNIZER_TYPE = 3;
    public static final int SELECT_NUANCE_REC_RECOG_SPEECH_RECOGNIZER_TYPE = 4;

    /**
     * Each key is registered exactly once here; the generic type argument ties the default's type
     * to the setting, e.g. SELECT_CORE_SERVER_URL_POS_KEY becomes an Integer setting with default
     * 0.
     */
    public DebugPreference(final String packageName,final Context context) {
        super(packageName,context);
        registerSetting(new Preference.PreferenceSetting<Integer>(SELECT_CORE_SERVER_URL_POS_KEY, 0));

        // Empty string is the default of every String setting here except CORE_SERVER_PORT_KEY and
        // DEVICE_TYPE_KEY.
        registerSetting(new Preference.PreferenceSetting<String>(ACCUWEATHER_HOST_KEY, ""));
        registerSetting(new Preference.PreferenceSetting<String>(ACCUWEATHER_PROTOCOL_KEY, ""));

        registerSetting(new Preference.PreferenceSetting<Integer>(SELECT_SPEECH_RECOGNIZER_TYPE_KEY, SELECT_DEFAULT_RECOGNIZER_TYPE));
        registerSetting(new Preference.PreferenceSetting<Boolean>(SPEECH_RECOGNIZER_USE_DEVELOPMENT_SERVER_KEY, false));

        // Bluetooth ヘッドセットのコントロールを行うか否かの設定
        registerSetting(new Preference.PreferenceSetting<Boolean>(BLUETOOTH_HEADSET_CONTROL_ENABLED_KEY, false));

        // Enum defaults are converted to their int form here, so stored values are ints, not enum
        // names.
        registerSetting(new Preference.PreferenceSetting<Integer>(CONFIRM_TYPE_KEY,ConfirmType.NORMAL.getValue()));
        registerSetting(new Preference.PreferenceSetting<Integer>(READ_TYPE_KEY, ReadType.READ_ON.getId()));
        registerSetting(new Preference.PreferenceSetting<String>(SPEECH_RECOGNIZER_EX_SETTING_KEY,""));
        // Defaults come from the DEFAULT_ constants above, 200 and 2500.
        registerSetting(new Preference.PreferenceSetting<Integer>(SOUND_PLAYER_WAITING_DELAY_KEY, DEFAULT_SOUND_PLAYER_WAITING_DELAY));
        registerSetting(new Preference.PreferenceSetting<Integer>(SOUND_PLAYER_WAITING_INTERVAL_KEY, DEFAULT_SOUND_PLAYER_WAITING_INTERVAL));
        registerSetting(new Preference.PreferenceSetting<Boolean>(SOUND_STARTING_VOICE_KEY, true));

        registerSetting(new Preference.PreferenceSetting<Integer>(OUTPUT_LOG_LEVEL,OUTPUT_LOG_LEVEL_NONE));

        registerSetting(new Preference.PreferenceSetting<Boolean>(DISPLAY_DEBUG_WIDGET_KEY, false));
        registerSetting(new Preference.PreferenceSetting<Boolean>(TIMELINE_VISIBLE_KEY, false));
        registerSetting(new Preference.PreferenceSetting<Boolean>(CLIENT_TEST_TOOL_KEY, false));

        // デバイス設定
        registerSetting(new Preference.PreferenceSetting<Boolean>(IS_TIMER_AVAILABLE_KEY, true));
        registerSetting(new Preference.PreferenceSetting<Boolean>(IS_PHONE_AVAILABLE_KEY, true));
        // Recipe enable flags default to true, unlike the debug display flags above, which default
        // to false.
        registerSetting(new Preference.PreferenceSetting<Boolean>(SCHEDULE_RECIPE_ENABLED_KEY, true));
        registerSetting(new Preference.PreferenceSetting<Boolean>(COMMUNICATION_RECIPE_ENABLED_KEY, true));

        registerSetting(new Preference.PreferenceSetting<String>(SERVICE_STATUS_URL_KEY, ""));
        registerSetting(new Preference.PreferenceSetting<String>(TTS_DATA_URL_KEY, ""));
        registerSetting(new Preference.PreferenceSetting<Integer>(TTS_DATA_INSTALL_KEY, TTS_DATA_INSTALL_PRODUCT));
        registerSetting(new Preference.PreferenceSetting<Integer>(SCREEN_MODE_KEY, SCREEN_MODE_NORMAL));

        registerSetting(new Preference.PreferenceSetting<Boolean>(GET_BATTERY_LEVEL_ACCESSORY_KEY, true));
        // キャンセル後に自動的に次回の開始を行うか否か
        registerSetting(new Preference.PreferenceSetting<Boolean>(AUTO_START_AFTER_CANCEL, false));
        // Uses the inherited PreferenceSetting name without the Preference prefix; it is the same
        // type as in the other registrations.
        registerSetting(new PreferenceSetting<String>(TTS_LEX_TEST_SENTENCE, ""));

        registerSetting(new PreferenceSetting<Boolean>(IS_SMART_ALARM_SET_RESULT_KEY, true));

        registerSetting(new Preference.PreferenceSetting<String>(COMPONENT_CONFIG_ID_KEY, ""));
        registerSetting(new Preference.PreferenceSetting<String>(CORE_SERVER_URL_KEY, ""));
        registerSetting(new Preference.PreferenceSetting<String>(CORE_SERVER_PORT_KEY, "8082"));
        // DialogDisplayMode is stored by its getValue() number.
        registerSetting(new Preference.PreferenceSetting<Integer>(DIALOG_TYPE_DEBUG_SETTING_KEY, DialogDisplayMode.TINY_DISP_AIZU.getValue()));
        // Device Type
        registerSetting(new Preference.PreferenceSetting<String>(DEVICE_TYPE_KEY, "OOY_ASUNA"));
    }

}
