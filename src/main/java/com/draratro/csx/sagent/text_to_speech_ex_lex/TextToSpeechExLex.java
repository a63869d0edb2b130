package com.draratro.csx.sagent.text_to_speech_ex_lex;

import android.content.Context;

import com.draratro.csx.sagent.common.util.Permanent;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.util.preference.Preference;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

import java.util.ArrayList;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ArrayList} based lex data structure, which contains {@link TextToSpeechExLexItem}.
 */
@SuppressWarnings("serial")
public final class TextToSpeechExLex extends ArrayList<TextToSpeechExLexItem> implements Permanent {

    private static final Logger LOGGER = LoggerFactory.getLogger(TextToSpeechExLex.class.getSimpleName());

    /**
     * Process input by lex data.
     * 
     * @param input
     * @return lex processed output.
     */
    public String process(final String input) {

        String output = input;

        // Items apply in list order, and each replace works on the previous result, so a later
        // spelling can rewrite an earlier reading. For example, ("A","B") then ("B","C") turns "A"
        // into "C". Matching is literal, not regex, and hits every occurrence. An empty spelling
        // inserts its reading before every character and at the end. A null spelling or reading
        // throws.
        for (final TextToSpeechExLexItem i : this) {
            output = output.replace(i.getSpelling(), i.getReading());
        }

        LOGGER.debug("process()  input:" + input);
        LOGGER.debug("process() output:" + output);

        return output;
    }

    /**
     * Load lex data from {@link Preference}.
     * 
     * @param context
     * @param sessionId
     * @param locale
     *            A lex data depends on this locale.
     * @return If saved lex data does not exist, return empty lex.
     */
    public static TextToSpeechExLex load(final Context context, final String sessionId, final Locale locale) {

        TextToSpeechExLex lex = new TextToSpeechExLex();

        final TextToSpeechExLexPreference pref = (TextToSpeechExLexPreference) PreferenceFactory.createFactory(
                context, sessionId).getPreference(TextToSpeechExLexPreference.class);

        // Only the language part is the key, so en_US and en_GB share one stored lex.
        final String locale_string = locale.getLanguage();
        // The key is registered with an empty default before it is read, and the check below
        // treats null and empty alike as nothing saved.
        pref.registerSetting(new Preference.PreferenceSetting<String>(locale_string, ""));

        final String string = pref.getStringValue(locale_string);

        // The factory is released before parsing, and pref is not used after this point.
        PreferenceFactory.destroyFactory();

        if (string != null && string.length() > 0) {
            try {
                final SAgentCharacterBasedSerializer ser = (SAgentCharacterBasedSerializer) SAgentSerialization
                        .createSerializer(DefaultSpec.SIMPLEJSON_1);
                lex = ser.deserialize(string, TextToSpeechExLex.class);
            } catch (final SAgentSerializationException e) {
                // 読み込みに失敗した場合は空のlexを返す
            }
        }

        return lex;
    }

    /**
     * Save lex data to {@link Preference}.
     * 
     * @param context
     * @param sessionId
     * @param locale
     *            A lex data depends on this locale.
     */
    public void save(final Context context, final String sessionId, final Locale locale) {

        final TextToSpeechExLexPreference pref = (TextToSpeechExLexPreference) PreferenceFactory.createFactory(
                context, sessionId).getPreference(TextToSpeechExLexPreference.class);

        // This must be the same language-only key that load reads, or a saved lex is not found
        // again.
        final String locale_string = locale.getLanguage();
        pref.registerSetting(new Preference.PreferenceSetting<String>(locale_string, ""));
        final SAgentCharacterBasedSerializer ser = (SAgentCharacterBasedSerializer) SAgentSerialization
                .createSerializer(DefaultSpec.SIMPLEJSON_1);
        // This is written with the SIMPLEJSON_1 spec, which load also uses to parse it, so the two
        // must change together.
        final String string = ser.serializeToString(this);
        pref.setStringValue(locale_string, string);

        PreferenceFactory.destroyFactory();

    }
}
