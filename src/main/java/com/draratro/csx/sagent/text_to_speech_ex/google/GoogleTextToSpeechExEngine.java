/*
 * Adapts the Android TextToSpeech service to the BaseTextToSpeechExEngine contract. The
 * constructor creates the service with a GoogleInitListener, which later installs a
 * GoogleUtteranceListener. Speak and silence requests each register one callback under a fresh
 * utterance id, and completions return by that id through the listener to the base class.
 * Language, pitch and rate are set on the shared tts instance just before each speak, so they
 * persist into later calls.
 */
package com.draratro.csx.sagent.text_to_speech_ex.google;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.Engine;

import com.draratro.csx.sagent.text_to_speech_ex.BaseTextToSpeechExEngine;
import com.draratro.csx.sagent.text_to_speech_ex.EngineType;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExLanguageDataMissingException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSynthesisException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExUnsupportedEngineTypeException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExUnsupportedLocaleException;
import com.draratro.csx.sagent.text_to_speech_ex_lex.TextToSpeechExLex;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Google Text To Speech 関連の{@link BaseTextToSpeechExEngine}である事を表すクラス。
 * 
 */
public final class GoogleTextToSpeechExEngine extends BaseTextToSpeechExEngine {
    private static final Logger LOGGER =
            LoggerFactory.getLogger(GoogleTextToSpeechExEngine.class);

    /**
     * テキスト読み上げ関連。
     */
    volatile TextToSpeech tts;

    /**
     * コンストラクタ。
     * 
     * @param context Context。
     * @param engineType 使用するエンジンの種類。
     * @param callback 初期化完了の通知先。
     */
    public GoogleTextToSpeechExEngine(
            final Context context,
            final EngineType engineType,
            final EngineLoadListener callback) {
        super(engineType);

        // Only EngineType.GOOGLE is accepted, and any other type throws before a TextToSpeech is
        // created.
        switch (engineType) {
        case GOOGLE:
            this.tts = new TextToSpeech(context, new GoogleInitListener(this, callback));
            setEnginePackageName(this.tts.getDefaultEngine());
            break;
        default:
            throw new TextToSpeechExUnsupportedEngineTypeException(engineType.toString());
        }
    }

    /**
     * Polls isLanguageAvailable while it reports LANG_NOT_SUPPORTED, sleeping 100 ms between
     * tries. The 31st such answer, about 3 s in, or an interrupt raises the unsupported-locale
     * exception. A final result of zero or more passes, LANG_MISSING_DATA maps to the data-missing
     * exception, and any other negative value maps to unsupported locale.
     */
    private void checkLanguageAvailable(final Locale locale) {
        int retry = 0;
        int result;

        while (TextToSpeech.LANG_NOT_SUPPORTED == (result = this.tts.isLanguageAvailable(locale))) {
            retry++;

            if (30 < retry) {
                throw new TextToSpeechExUnsupportedLocaleException(String.format(
                        "%s %s", getClass().getSimpleName(), locale.toString()));
            } else {
                LOGGER.debug(String.format("isLanguageAvailable()=%d retry=%d", result, retry));
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                throw new TextToSpeechExUnsupportedLocaleException(String.format(
                        "%s %s", getClass().getSimpleName(), locale.toString()));
            }
        }

        if (0 <= result) {
            // OK
        } else if (TextToSpeech.LANG_MISSING_DATA == result) {
            throw new TextToSpeechExLanguageDataMissingException(String.format(
                    "%s %s", getClass().getSimpleName(), locale.toString()));
        } else {
            throw new TextToSpeechExUnsupportedLocaleException(String.format(
                    "%s %s", getClass().getSimpleName(), locale.toString()));
        }
    }

    @Override
    public void shutdown() {
        // The completion listener is detached first, so later completions are no longer forwarded
        // to the engine.
        this.tts.setOnUtteranceCompletedListener(null);
        this.tts.shutdown();
    }

    @Override
    public void startPlaySilence(final long durationInMs, final UtteranceCompletedListener callback) {
        clearUtteranceListeners();

        // The id is the current epoch time in milliseconds as a decimal string. It keys the
        // callback and is also the utterance id the service reports back on completion.
        final String utteranceId = Long.toString(new Date().getTime());
        putUtteranceListener(utteranceId, callback);

        final HashMap<String, String> params = new HashMap<String, String>();
        // Silence always goes to the music stream, unlike startSpeak, which takes its stream type
        // from the caller.
        params.put(Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        params.put(Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);

        this.tts.playSilence(durationInMs, TextToSpeech.QUEUE_ADD, params);
    }

    @Override
    public void startSpeak(
            final Locale locale, final String text, final TextToSpeechExSpeakParam param,
            final TextToSpeechExLex lex, final int streamType, final UtteranceCompletedListener callback) {

        // Param 補正及びキャスト。
        final GoogleTextToSpeechExSpeakParam ttsParam;
        // A null param becomes a default Google param with pitch and speed 1.0. Any other param
        // must be a GoogleTextToSpeechExSpeakParam or a subclass such as
        // ToshibaTextToSpeechExSpeakParam, or a synthesis exception is thrown.
        TextToSpeechExSpeakParam pTtsParam = param != null
                ? param
                : new GoogleTextToSpeechExSpeakParam(null, null);

        if (pTtsParam instanceof GoogleTextToSpeechExSpeakParam) {
            ttsParam = GoogleTextToSpeechExSpeakParam.class.cast(pTtsParam);
        } else {
            ttsParam = null;
        }

        if (null == ttsParam) {
            throw new TextToSpeechExSynthesisException(pTtsParam.toString());
        }

        // The locale is validated before any setting changes, so a rejected locale leaves the
        // previous language, pitch and rate in place.
        checkLanguageAvailable(locale);

        this.tts.setLanguage(locale);
        this.tts.setPitch(ttsParam.getPitch());
        this.tts.setSpeechRate(ttsParam.getSpeed());

        clearUtteranceListeners();

        final String utteranceId = Long.toString(new Date().getTime());
        putUtteranceListener(utteranceId, callback);

        final HashMap<String, String> params = new HashMap<String, String>();
        params.put(Engine.KEY_PARAM_STREAM, String.valueOf(streamType));
        params.put(Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);

        // The lexicon, when given, rewrites the text first. QUEUE_ADD then appends it behind
        // anything already playing.
        final String filtered = null != lex ? lex.process(text) : text;
        this.tts.speak(filtered, TextToSpeech.QUEUE_ADD, params);

        // This runs only after speak returns, so an exception from the checks above leaves the
        // last locale unchanged.
        setLastUtteranceLocale(locale);
    }

    @Override
    public void startSynthesizeToFile(Locale locale, String filteredText, TextToSpeechExSpeakParam param, TextToSpeechExLex lex,
            String outFilePath, UtteranceCompletedListener callback) {
        // nop.
    }

    @Override
    public void startSynthesizeToFilePhonetic(Locale locale, String filteredPhonetic, TextToSpeechExSpeakParam param, TextToSpeechExLex lex,
            String outFilePath, UtteranceCompletedListener callback) {
        // nop.
    }

    @Override
    public void stop() {
        clearUtteranceListeners();

        // Listeners are cleared in either case, but the service is stopped only while it reports
        // speaking.
        if (this.tts.isSpeaking()) {
            this.tts.stop();
        }
    }
}
