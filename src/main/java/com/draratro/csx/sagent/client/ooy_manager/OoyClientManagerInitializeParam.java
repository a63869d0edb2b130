/*
 * Holds the settings passed when the client manager is initialized. Three locales and a device
 * type are fixed by the constructor. The remaining settings are mutable and start with defaults:
 * timer and phone enabled, Celsius, Google then Nuance recognizer engines, and no dialog settings.
 * A caller builds the object, adjusts it through the setters, and readers get the values back
 * through the getters. Only setAvailableEngine rejects null; the constructor and the other setters
 * store whatever they are given.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.client.api.speechrecognizer.AvailableSpeechRecognizerEngine;
import com.draratro.csx.sagent.util.common.TemperatureUnit;

import java.util.Locale;
import java.util.Map;

/**
 * OoyClientManager の initialize で使用するパラメータクラス。
 */
public final class OoyClientManagerInitializeParam {

    /**
     * The recognition, agent voice and service request locales are kept separately, so each may
     * differ, for example Japanese recognition with English service requests.
     */
    private final Locale mLocaleForUserSpeech;
    private final Locale mLocaleForAgentSpeech;
    private final Locale mLocaleForService;
    /**
     * Stored exactly as given; no format or null check is applied.
     */
    private final String mDeviceType;
    /**
     * Both feature flags default to true until a setter turns them off.
     */
    private boolean mIsTimerAvailable = true;
    private boolean mIsPhoneAvailable = true;
    private TemperatureUnit mTemperatureUnit = TemperatureUnit.CELSIUS;
    /**
     * A new default engine object is created for each parameter instance, so replacing it on one
     * instance never affects another.
     */
    private AvailableSpeechRecognizerEngine mAvailableEngine =
            new AvailableSpeechRecognizerEngine(AvailableSpeechRecognizerEngine.EngineType.GOOGLE,
                    AvailableSpeechRecognizerEngine.EngineType.NUANCE);
    /**
     * Stays null until setDialogSetting is called, so getDialogSetting returns null by default.
     */
    private Map<String, String> mDialogSetting;

    /**
     * コンストラクタ。<br>
     * 必須パラメータのみ。
     *
     * @param localeForUserSpeech ユーザ発話を認識する locale
     * @param localeForAgentSpeech エージェント音声の locale
     * @param localeForService サービスリクエストの locale
     * @param deviceType デバイスタイプ
     */
    public OoyClientManagerInitializeParam(final Locale localeForUserSpeech,
            final Locale localeForAgentSpeech, final Locale localeForService, final String deviceType) {
        // Nothing is validated here, so null locales are stored and later returned unchanged by
        // the getters.
        mLocaleForUserSpeech = localeForUserSpeech;
        mLocaleForAgentSpeech = localeForAgentSpeech;
        mLocaleForService = localeForService;
        mDeviceType = deviceType;
    }

    /**
     * 端末で利用可能な SpeechReognizerEngine をセットする。<br>
     * デフォルト: google, nuance の順優先で利用可能とする。
     */
    public void setAvailableEngine(final AvailableSpeechRecognizerEngine availableEngine) {
        // checkNotNull throws NullPointerException on null before the assignment, so the previous
        // engine is kept; on success it returns the argument, which is stored in one step.
        this.mAvailableEngine = Preconditions.checkNotNull(availableEngine);
    }

    /**
     * 端末で利用可能な SpeechReognizerEngine を取得する。
     */
    public AvailableSpeechRecognizerEngine getAvailableEngine() {
        return mAvailableEngine;
    }

    /**
     * タイマー機能の利用を設定する。<br>
     * デフォルト: 利用可
     */
    public void setTimerAvailable(final boolean isTimerAvailable) {
        this.mIsTimerAvailable = isTimerAvailable;
    }

    /**
     * タイマー機能の利用状態を取得する。
     */
    public boolean isTimerAvailable() {
        return mIsTimerAvailable;
    }

    /**
     * 電話機能の利用を設定する。<br>
     * デフォルト: 利用可
     */
    public void setPhoneAvailable(final boolean isPhoneAvailable) {
        this.mIsPhoneAvailable = isPhoneAvailable;
    }

    /**
     * 電話機能の利用状態を取得する。
     */
    public boolean isPhoneAvailable() {
        return mIsPhoneAvailable;
    }

    /**
     * 温度単位を設定。
     * デフォルト CELSIUS
     */
    public void setTemperatureUnit(final TemperatureUnit temperatureUnit) {
        // There is no null check, so passing null replaces the Celsius default with null.
        this.mTemperatureUnit = temperatureUnit;
    }

    /**
     * 温度単位の設定を取得する。
     */
    public TemperatureUnit getTemperatureUnit() {
        return mTemperatureUnit;
    }

    /**
     * ユーザ発話を認識する locale を取得する。
     */
    public Locale getLocaleForUserSpeech() {
        return mLocaleForUserSpeech;
    }

    /**
     * エージェント音声の locale を取得する。
     */
    public Locale getLocaleForAgentSpeech() {
        return mLocaleForAgentSpeech;
    }

    /**
     * サービスリクエストの locale を取得する。
     */
    public Locale getLocaleForService() {
        return mLocaleForService;
    }

    /**
     * デバイスタイプを取得する。
     */
    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * ダイアログシナリオで使用する各種パラメータを Map<String, String> の形式で設定する。
     */
    public void setDialogSetting(final Map<String, String> dialogSetting) {
        // The map reference itself is stored, so later changes the caller makes to the map are
        // seen through getDialogSetting.
        this.mDialogSetting = dialogSetting;
    }

    /**
     * ダイアログシナリオで使用する各種パラメータの Map<String, String> を取得する。
     */
    public Map<String, String> getDialogSetting() {
        // Returns the same map reference that was set, so changes made by the receiver alter this
        // object's setting.
        return mDialogSetting;
    }
}
