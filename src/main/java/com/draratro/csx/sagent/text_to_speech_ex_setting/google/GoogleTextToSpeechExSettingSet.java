/*
 * Keeps an ordered list of Google settings plus the selected index held by the base class. load
 * reads a per-language string from the settings preference and deserializes it with the
 * SIMPLEJSON_1 serializer; if the string is null, empty or unreadable, it falls back to reset,
 * which leaves a single non-extra "Normal" entry with null parameters. Index lookups and selection
 * are bounds-checked against the current list size.
 */
package com.draratro.csx.sagent.text_to_speech_ex_setting.google;

import android.content.Context;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.text_to_speech_ex.google.GoogleTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSetting;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSettingPreference;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSettingSet;
import com.draratro.csx.sagent.util.preference.Preference;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Set of {@link GoogleTextToSpeechExSetting}.
 */
public final class GoogleTextToSpeechExSettingSet extends TextToSpeechExSettingSet {

    private final List<GoogleTextToSpeechExSetting> mSettings = new ArrayList<GoogleTextToSpeechExSetting>();

    /**
     * Constructor.
     */
    private GoogleTextToSpeechExSettingSet() {
    }

    @Override
    public TextToSpeechExSetting getSelectedSetting() {
        // An out-of-range selected index yields null, as getSetting does.
        return getSetting(getSelectedIndex());
    }

    @Override
    public TextToSpeechExSetting getSetting(final int index) {
        // With one entry, index 0 returns it, while -1 or 1 return null.
        return (0 <= index && index < mSettings.size()) ? mSettings.get(index) : null;
    }

    @Override
    public int getSize() {
        return mSettings.size();
    }

    /**
     * Load setting-set from {@link Preference}.
     * 
     * @param context
     * @param sessionId
     * @param locale
     *            A setting-set depends on this locale.
     * @return If there is a destructed data, the setting-set will be reset.
     */
    public static GoogleTextToSpeechExSettingSet load(final Context context, final String sessionId, final Locale locale) {

        // Created up front so a fallback object exists; on successful parsing it is replaced.
        GoogleTextToSpeechExSettingSet set = new GoogleTextToSpeechExSettingSet();

        final TextToSpeechExSettingPreference pref = (TextToSpeechExSettingPreference) PreferenceFactory.createFactory(context,
                sessionId).getPreference(TextToSpeechExSettingPreference.class);

        // Only the language is used as key, so en_US and en_GB share one stored set.
        final String locale_string = locale.getLanguage();
        pref.registerSetting(new Preference.PreferenceSetting<String>(locale_string, ""));
        final String string = pref.getStringValue(locale_string);

        // The factory is released right after reading, before any parsing.
        PreferenceFactory.destroyFactory();

        if (string == null || string.length() == 0) {
            set.reset();
        } else {
            try {
                final SAgentCharacterBasedSerializer ser = (SAgentCharacterBasedSerializer) SAgentSerialization
                        .createSerializer(DefaultSpec.SIMPLEJSON_1);
                set = ser.deserialize(string, GoogleTextToSpeechExSettingSet.class);
            } catch (final SAgentSerializationException exception) {
                // The assignment in the try did not happen, so this resets the set created first.
                set.reset();
            }
        }

        return set;
    }

    @Override
    public void reset() {

        // Clearing first keeps repeated resets from stacking copies of the default entry.
        mSettings.clear();

        // The selected index is not touched here; a fresh set has index 0, which then points at
        // this entry.
        mSettings.add(new GoogleTextToSpeechExSetting("Normal", false, new GoogleTextToSpeechExSpeakParam(null, null)));
    }

    @Override
    public void selectIndex(final int index) {

        // Out-of-range indices are ignored, so selectIndex(2) on a one-entry set keeps the earlier
        // selection.
        if (0 <= index && index < mSettings.size()) {
            setSelectedIndex(index);
        }
    }
}
