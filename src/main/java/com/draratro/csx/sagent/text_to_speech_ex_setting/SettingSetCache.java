package com.draratro.csx.sagent.text_to_speech_ex_setting;

import android.content.Context;

import com.draratro.csx.sagent.text_to_speech_ex_setting.google.GoogleTextToSpeechExSettingSet;
import com.draratro.csx.sagent.text_to_speech_ex_setting.toshiba.ToshibaTextToSpeechExSettingSet;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Caches {@link TextToSpeechExSettingSet}.
 */
public final class SettingSetCache {

    private final Context mContext;
    private final String mSessionName;

    /**
     * The cache is keyed by the full Locale while storage uses the language only. So en_US and
     * en_GB get separate cached objects loaded from the same stored data, and saving one
     * overwrites what the other would load.
     */
    private final Map<Locale, TextToSpeechExSettingSet> settingSets = new HashMap<Locale, TextToSpeechExSettingSet>();

    /**
     * Constructor.
     * 
     * @param context
     * @param sessionName
     */
    public SettingSetCache(final Context context, final String sessionName) {
        this.mContext = context;
        this.mSessionName = sessionName;
    }

    /**
     * Gets by specified locale.<br>
     * If there is no cached {@link TextToSpeechExSettingSet}, then it's loaded from preference.
     * 
     * @param locale
     * @return {@link TextToSpeechExSettingSet}
     */
    public TextToSpeechExSettingSet getSettingSet(final Locale locale) {

        TextToSpeechExSettingSet set = settingSets.get(locale);
        if (set == null) {
            // This compares by language, so every Japanese locale variant takes this branch.
            if (Locale.JAPANESE.getLanguage().equals(locale.getLanguage())) {
                // Japanese uses the Toshiba setting-set, others use the Google one
                set = ToshibaTextToSpeechExSettingSet.load(mContext, mSessionName, locale);
            } else {
                set = GoogleTextToSpeechExSettingSet.load(mContext, mSessionName, locale);
            }

            // A set that came back reset is cached too, so the preference is read at most once per
            // locale per cache.
            settingSets.put(locale, set);
        }
        return set;
    }

    /**
     * Put {@link TextToSpeechExSettingSet} with specified locale.
     * 
     * @param locale
     * @param set
     */
    public void putSettingSet(final Locale locale, final TextToSpeechExSettingSet set) {

        // This updates the cache and persists at once. The set must not be null, since set.save is
        // called on it.
        settingSets.put(locale, set);
        set.save(mContext, mSessionName, locale);
    }
}
