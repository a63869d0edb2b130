package com.draratro.csx.sagent.text_to_speech_ex_setting;

import android.content.Context;

import com.draratro.csx.sagent.common.util.Permanent;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.util.preference.Preference;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

import java.io.Serializable;
import java.util.Locale;

/**
 * Set of {@link TextToSpeechExSetting}.
 */
public abstract class TextToSpeechExSettingSet implements Permanent, Serializable {

    /**
     * The value defaults to 0, so a new set selects its first setting. The setter stores any
     * value, and range checks are left to selectIndex in subclasses.
     */
    private int mSelectedIndex;

    /**
     * Constructor.
     */
    protected TextToSpeechExSettingSet() {
    }

    /**
     * Get selected-index.
     * 
     * @return selected-index.
     */
    public final int getSelectedIndex() {
        return this.mSelectedIndex;
    }

    /**
     * Get selected-setting.
     * 
     * @return selected-setting.
     */
    public abstract TextToSpeechExSetting getSelectedSetting();

    /**
     * Get setting with specified index.
     * 
     * @param index
     * @return setting of index.
     */
    public abstract TextToSpeechExSetting getSetting(int index);

    /**
     * Get number of settings in this setting-set.
     * 
     * @return number of settings.
     */
    public abstract int getSize();

    /**
     * Reset this setting-set.
     */
    public abstract void reset();

    /**
     * Save this setting-set.
     * 
     * @param context
     * @param sessionId
     * @param locale
     *            A setting-set depends on this locale.
     */
    public final void save(final Context context, final String sessionId, final Locale locale) {

        final TextToSpeechExSettingPreference pref = (TextToSpeechExSettingPreference) PreferenceFactory.createFactory(context,
                sessionId).getPreference(TextToSpeechExSettingPreference.class);

        // Only the language part is the key, so the matching load in each subclass must read the
        // same language-only key.
        final String locale_string = locale.getLanguage();
        pref.registerSetting(new Preference.PreferenceSetting<String>(locale_string, ""));
        final SAgentCharacterBasedSerializer ser = (SAgentCharacterBasedSerializer) SAgentSerialization
                .createSerializer(DefaultSpec.SIMPLEJSON_1);
        // This serializes the concrete subclass instance with SIMPLEJSON_1. Each subclass load
        // must deserialize with the same spec and the same class.
        final String string = ser.serializeToString(this);
        pref.setStringValue(locale_string, string);

        PreferenceFactory.destroyFactory();
    }

    /**
     * Select setting with specified index.
     * 
     * @param index
     */
    public abstract void selectIndex(int index);

    /**
     * Set selected-index as specified index.
     * 
     * @param index
     */
    protected final void setSelectedIndex(final int index) {
        // There is no range check here, so callers pass an index already validated against
        // getSize.
        this.mSelectedIndex = index;
    }
}
