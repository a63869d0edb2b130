/*
 * Holds the answer to one service information request, one item per field, each stored and
 * returned as is by plain setters and getters. The constructor sets no field, so any item left
 * unset stays null, and readers check each item for null before use. Each field answers one
 * RecipeServiceInfoRequest.RequestType.
 */
package com.draratro.csx.sagent.recipe.service;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.util.common.ClientAppConfig;
import com.draratro.csx.sagent.util.common.CurrentTime;
import com.draratro.csx.sagent.util.common.LanguageSupport;
import com.draratro.csx.sagent.util.common.RecognizerSelectSetting;
import com.draratro.csx.sagent.util.common.SAgentClientUpdate;
import com.draratro.csx.sagent.util.common.ServiceNotice;

/**
 * The answer of {@link RecipeService#getRecipeServiceInfo(RecipeServiceInfoRequest)}. Each item is
 * null unless the request asked for it.
 */
public class RecipeServiceInfo implements SAgentSerializable {

    /**
     * Answer to REQUEST_CLIENT_VERSION.
     */
    private SAgentClientUpdate mClientUpdate;

    /**
     * Answer to REQUEST_RECOGNIZER_SELECT, read through getRecoginizerSelect.
     */
    private RecognizerSelectSetting mRecognizerSelect;

    /**
     * Answer to REQUEST_LANGUAGE_SUPPORT.
     */
    private LanguageSupport mLanguageSupport;

    /**
     * Answer to REQUEST_NOTICE; its item list may itself be null when no notices were retrieved.
     */
    private ServiceNotice mServiceNotice;

    /**
     * Answer to REQUEST_CLIENT_APP_CONFIG.
     */
    private ClientAppConfig mClientAppConfig;

    /**
     * Answer to REQUEST_CURRENT_TIME.
     */
    private CurrentTime mCurrentTime;

    /**
     * Answer to REQUEST_KYODO_WEATHER_JAPAN, kept as an unparsed string.
     */
    private String mKyodoWeatherJapan;

    /**
     * Answer to REQUEST_KYODO_WEATHER_WORLD, kept as an unparsed string.
     */
    private String mKyodoWeatherWorld;

    /**
     * Creates an answer with every item null; the setters fill it afterwards.
     */
    public RecipeServiceInfo() {
    }

    public SAgentClientUpdate getClientUpdate() {
        return mClientUpdate;
    }

    public void setClientUpdate(SAgentClientUpdate clientUpdate) {
        mClientUpdate = clientUpdate;
    }

    public RecognizerSelectSetting getRecoginizerSelect() {
        return mRecognizerSelect;
    }

    public void setRecognizerSelect(RecognizerSelectSetting recognizerSelect) {
        mRecognizerSelect = recognizerSelect;
    }

    public LanguageSupport getLanguageSupport() {
        return mLanguageSupport;
    }

    public void setLanguageSupport(LanguageSupport languageSupport) {
        mLanguageSupport = languageSupport;
    }

    public ServiceNotice getServiceNotice() {
        return mServiceNotice;
    }

    public void setServiceNotice(ServiceNotice serviceNotice) {
        mServiceNotice = serviceNotice;
    }

    public ClientAppConfig getClientAppConfig() {
        return mClientAppConfig;
    }

    public void setClientAppConfig(ClientAppConfig clientAppConfig) {
        mClientAppConfig = clientAppConfig;
    }

    public CurrentTime getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(CurrentTime currentTime) {
        mCurrentTime = currentTime;
    }

    /**
     * @return the Kyodo weather data of Japan, as the weather service sends it
     */
    public String getKyodoWeatherJapan() {
        return mKyodoWeatherJapan;
    }

    public void setKyodoWeatherJapan(String kyodoWeatherJapan) {
        mKyodoWeatherJapan = kyodoWeatherJapan;
    }

    /**
     * @return the Kyodo weather data of the world, as the weather service sends it
     */
    public String getKyodoWeatherWorld() {
        return mKyodoWeatherWorld;
    }

    public void setKyodoWeatherWorld(String kyodoWeatherWorld) {
        mKyodoWeatherWorld = kyodoWeatherWorld;
    }
}
