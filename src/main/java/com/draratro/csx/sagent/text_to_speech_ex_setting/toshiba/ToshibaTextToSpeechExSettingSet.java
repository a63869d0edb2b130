/*
 * Holds an ordered list of text-to-speech settings and tracks the selected one through the base
 * class's index. The static load reads a JSON string stored in preferences under the locale's
 * language code and deserializes it into a new set. When nothing is stored or parsing fails, the
 * list is filled with three built-in settings instead. Lookups and selection both check the index
 * against the list size.
 */
package com.draratro.csx.sagent.text_to_speech_ex_setting.toshiba;

import android.content.Context;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.text_to_speech_ex.toshiba.ToshibaTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSetting;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSettingPreference;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSettingSet;
import com.draratro.csx.sagent.util.preference.Preference;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ToshibaTextToSpeechExSettingSet extends TextToSpeechExSettingSet {
    private final List<ToshibaTextToSpeechExSetting> mSettings = new ArrayList<ToshibaTextToSpeechExSetting>();

    private ToshibaTextToSpeechExSettingSet() {
    }

    /**
     * Returns either the deserialized set or the fresh instance after reset has filled it with the
     * defaults.
     */
    public static ToshibaTextToSpeechExSettingSet load(Context _context, String _key, Locale _locale) {
        ToshibaTextToSpeechExSettingSet result = new ToshibaTextToSpeechExSettingSet();

        PreferenceFactory preferenceFactory = PreferenceFactory.createFactory(_context, _key);
        TextToSpeechExSettingPreference settingPreference = preferenceFactory.getPreference(TextToSpeechExSettingPreference.class);
        String strCreator = _locale.getLanguage();
        // Uses the language code (e.g. "en") as the setting key with an empty-string default, so
        // each language keeps its own stored set.
        settingPreference.registerSetting(new Preference.PreferenceSetting<String>(strCreator, ""));
        String jsonString = settingPreference.getStringValue(strCreator);
        // The value is read before the factory is destroyed, so the preference object is not used
        // after this point.
        PreferenceFactory.destroyFactory();

        // Null and empty strings both skip deserialization and go straight to the defaults.
        if (null != jsonString && 0 != jsonString.length()) {
            try {
                SAgentCharacterBasedSerializer serializer =
                        (SAgentCharacterBasedSerializer)SAgentSerialization.createSerializer(DefaultSpec.SIMPLEJSON_1);
                // On success the deserialized object replaces the instance created above.
                result = serializer.deserialize(jsonString, ToshibaTextToSpeechExSettingSet.class);
            } catch (SAgentSerializationException e) {
                // A malformed stored string is not reported; the caller just gets the defaults.
                result.reset();
            }
        } else {
            result.reset();
        }

        return result;
    }

    @Override
    public TextToSpeechExSetting getSelectedSetting() {
        // Returns null when the base class's selected index lies outside the list.
        return getSetting(getSelectedIndex());
    }

    @Override
    public TextToSpeechExSetting getSetting(int _index) {
        if (_index < 0 || _index >= mSettings.size()) {
            return null;
        }
        return mSettings.get(_index);
    }

    @Override
    public int getSize() {
        return mSettings.size();
    }

    @Override
    public void reset() {
        mSettings.clear();
        // Three fixed settings with the flag off and only the last speak parameter argument set,
        // e.g. index 0 uses "female01".
        mSettings.add(new ToshibaTextToSpeechExSetting("アスナ", false, new ToshibaTextToSpeechExSpeakParam(null, null, null, null, "female01")));
        mSettings.add(new ToshibaTextToSpeechExSetting("リコ", false, new ToshibaTextToSpeechExSpeakParam(null, null, null, null, "female02")));
        mSettings.add(new ToshibaTextToSpeechExSetting("加藤恵", false, new ToshibaTextToSpeechExSpeakParam(null, null, null, null, "female03")));
    }

    @Override
    public void selectIndex(int _index) {
        // An out-of-range index is ignored and the previous selection stays.
        if (_index >= 0 && _index < mSettings.size()) {
            setSelectedIndex(_index);
        }
    }
}
