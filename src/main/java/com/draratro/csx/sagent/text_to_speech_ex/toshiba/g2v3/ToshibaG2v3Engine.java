/*
 * Adapts the tospeakg2v3 vendor TextToSpeech to the ToshibaTextToSpeechExEngine API. The
 * constructor creates one vendor instance and gives it a G2v3InitListener; on successful init,
 * that listener installs license data from readLicenseData and a G2v3UtteranceForwarder, which
 * routes completion IDs back to removeAndNotifyUtteranceCompleted. Each speak or synthesize call
 * normalizes its parameters, checks the locale with ensureLanguageAvailable, and then reapplies
 * language, voice, pitch, rate, depth and volume on that shared instance. Every start method calls
 * clearUtteranceListeners before it registers the caller's listener under an ID.
 */
package com.draratro.csx.sagent.text_to_speech_ex.toshiba.g2v3;

import android.content.Context;
import android.media.AudioManager;

import com.draratro.csx.sagent.text_to_speech_ex.BaseTextToSpeechExEngine;
import com.draratro.csx.sagent.text_to_speech_ex.EngineType;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExLanguageDataMissingException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSynthesisException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExUnsupportedEngineTypeException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExUnsupportedLocaleException;
import com.draratro.csx.sagent.text_to_speech_ex.google.GoogleTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex.toshiba.ToshibaTextToSpeechExEngine;
import com.draratro.csx.sagent.text_to_speech_ex.toshiba.ToshibaTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex_lex.TextToSpeechExLex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import jp.co.selletor.tospeakg2v3.jp.exts.TextToSpeech;
import jp.co.selletor.tospeakg2v3.jp.exts.UseLimitKeyDic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ToshibaG2v3Engine extends ToshibaTextToSpeechExEngine {

    private static final Logger LOGGER = LoggerFactory.getLogger(ToshibaG2v3Engine.class);

    /**
     * Written only by the constructor and read by G2v3InitListener, which may run on the vendor's
     * callback thread; volatile makes the constructor's write visible to that listener's wait
     * loop.
     */
    volatile TextToSpeech engine;

    /**
     * Accepts only EngineType.TOSHIBA; any other type throws before a vendor engine exists, and a
     * null type fails in the switch with NullPointerException. A null initCallback is allowed, in
     * which case load results go unreported.
     */
    public ToshibaG2v3Engine(final Context context, final EngineType engineType,
            final BaseTextToSpeechExEngine.EngineLoadListener initCallback) {
        super(engineType);

        switch (engineType) {
            case TOSHIBA:
                // The vendor constructor receives the listener before its result is stored in
                // this.engine, so onInit can fire while the field is still null; G2v3InitListener
                // spins until this assignment is visible.
                this.engine = new TextToSpeech(context, new G2v3InitListener(this, context, initCallback));
                setEnginePackageName(this.engine.getClass().getPackage().getName());
                break;
            default:
                throw new TextToSpeechExUnsupportedEngineTypeException(engineType.toString());
        }
    }

    /* package */ static byte[] readLicenseData(final Context context) {
        File file = new File(context.getFilesDir(), "tts-data-ja/libtts_uselimit.bin");
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            return buffer;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LOGGER.error("", e);
                }
            }
        }
    }

    /**
     * Returns normally when the vendor reports a non-negative value for the locale. An answer of
     * -2 is polled again, -1 becomes TextToSpeechExLanguageDataMissingException, and any other
     * negative value becomes TextToSpeechExUnsupportedLocaleException.
     */
    private void ensureLanguageAvailable(final Locale locale) {
        int retry = 0;
        int result;

        // poll while isLanguageAvailable() answers -2, at most 30 retries
        while (true) {
            result = this.engine.isLanguageAvailable(locale);
            if (-2 != result) {
                break;
            }

            // Worked limit: the first query runs with retry 0, so a locale that keeps answering -2
            // is queried 31 times with 30 sleeps of 100 ms between them, about 3 seconds, and the
            // 31st answer throws.
            if (30 <= retry) {
                throw new TextToSpeechExUnsupportedLocaleException(String.format("%s %s", this.getClass().getSimpleName(), locale.toString()));
            }
            ++retry;

            LOGGER.debug(String.format("isLanguageAvailable()=%d retry=%d", result, retry));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new TextToSpeechExUnsupportedLocaleException(String.format("%s %s", this.getClass().getSimpleName(), locale.toString()));
            }
        }

        if (0 <= result) {
            return;
        }

        if (-1 == result) {
            throw new TextToSpeechExLanguageDataMissingException(String.format("%s %s", this.getClass().getSimpleName(), locale.toString()));
        }

        throw new TextToSpeechExUnsupportedLocaleException(String.format("%s %s", this.getClass().getSimpleName(), locale.toString()));
    }

    /**
     * Detaches the completion forwarder first, then shuts the vendor engine down; the engine field
     * still refers to the shut-down instance afterward.
     */
    @Override
    public void shutdown() {
        this.engine.setOnUtteranceCompletedListener(null);
        this.engine.shutdown();
    }

    /**
     * Queues timeMillis of silence with QUEUE_ADD on STREAM_MUSIC, whatever stream earlier
     * startSpeak calls used, and keys listener by a fresh ID that the forwarder can hand back on
     * completion.
     */
    @Override
    public void startPlaySilence(long timeMillis, final BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
        this.clearUtteranceListeners();

        // The ID is the current epoch time in milliseconds as a decimal string, so two requests
        // started in the same millisecond produce the same ID.
        String utteranceId = Long.toString(new Date().getTime());
        this.putUtteranceListener(utteranceId, listener);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
        param.put("utteranceId", utteranceId);

        this.engine.playSilence(timeMillis, android.speech.tts.TextToSpeech.QUEUE_ADD, param);
    }

    /**
     * Parameters are normalized first. Null becomes a ToshibaTextToSpeechExSpeakParam of all
     * nulls, a Google param keeps only pitch and speed, and any other type throws
     * TextToSpeechExSynthesisException. The locale check runs next and can throw before any vendor
     * setting changes.
     */
    @Override
    public void startSpeak(final Locale locale, final String text, final TextToSpeechExSpeakParam param, final TextToSpeechExLex lex,
            final int streamType, final BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
        final TextToSpeechExSpeakParam speakParam = (null != param) ? param : new ToshibaTextToSpeechExSpeakParam(null, null, null, null, null);
        final ToshibaTextToSpeechExSpeakParam toshibaParam;
        if (speakParam instanceof ToshibaTextToSpeechExSpeakParam) {
            toshibaParam = ToshibaTextToSpeechExSpeakParam.class.cast(speakParam);
        } else if (speakParam instanceof GoogleTextToSpeechExSpeakParam) {
            final GoogleTextToSpeechExSpeakParam googleParam = GoogleTextToSpeechExSpeakParam.class.cast(speakParam);
            // Pitch and speed fill the first two constructor arguments; the remaining three are
            // null.
            toshibaParam = new ToshibaTextToSpeechExSpeakParam(googleParam.getPitch(), googleParam.getSpeed(), null, null, null);
        } else {
            toshibaParam = null;
        }
        if (toshibaParam == null) {
            throw new TextToSpeechExSynthesisException(speakParam.toString());
        }

        UseLimitKeyDic dic = new UseLimitKeyDic();
        // Runs before setLanguage, so an unavailable locale throws without touching the vendor's
        // language or voice.
        this.ensureLanguageAvailable(locale);
        this.engine.setLanguage(locale);
        this.engine.setVoice(toshibaParam.getVoice(), dic);
        this.engine.setPitch(toshibaParam.getPitch());
        this.engine.setSpeechRate(toshibaParam.getSpeed());
        this.engine.setDepth(toshibaParam.getDepth());
        this.engine.setVolume(toshibaParam.getVolume());

        // Clearing runs before this request's registration, so it cannot drop the listener just
        // added.
        this.clearUtteranceListeners();
        String utteranceId = Long.toString(new Date().getTime());
        this.putUtteranceListener(utteranceId, listener);

        HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        myHashAlarm.put("streamType", String.valueOf(streamType));
        myHashAlarm.put("utteranceId", utteranceId);

        // Without a lex the text is spoken as given; otherwise the lex's processed output is
        // spoken instead.
        String processedText = (lex != null) ? lex.process(text) : text;
        this.engine.speak(processedText, android.speech.tts.TextToSpeech.QUEUE_ADD, myHashAlarm);
        // Recorded only once speak has been called; an exception earlier in this method leaves the
        // previous locale in place.
        this.setLastUtteranceLocale(locale);
    }

    /**
     * Runs the same parameter normalization, locale check and voice setup as startSpeak, then
     * registers listener under a millisecond-timestamp tag.
     */
    @Override
    public void startSynthesizeToFile(final Locale locale, final String text, final TextToSpeechExSpeakParam param, final TextToSpeechExLex lex,
            final String utteranceId, final BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
        final TextToSpeechExSpeakParam speakParam = (null != param) ? param : new ToshibaTextToSpeechExSpeakParam(null, null, null, null, null);
        final ToshibaTextToSpeechExSpeakParam toshibaParam;
        if (speakParam instanceof ToshibaTextToSpeechExSpeakParam) {
            toshibaParam = ToshibaTextToSpeechExSpeakParam.class.cast(speakParam);
        } else if (speakParam instanceof GoogleTextToSpeechExSpeakParam) {
            final GoogleTextToSpeechExSpeakParam googleParam = GoogleTextToSpeechExSpeakParam.class.cast(speakParam);
            toshibaParam = new ToshibaTextToSpeechExSpeakParam(googleParam.getPitch(), googleParam.getSpeed(), null, null, null);
        } else {
            toshibaParam = null;
        }
        if (toshibaParam == null) {
            throw new TextToSpeechExSynthesisException(speakParam.toString());
        }

        UseLimitKeyDic dic = new UseLimitKeyDic();
        this.ensureLanguageAvailable(locale);
        this.engine.setLanguage(locale);
        this.engine.setVoice(toshibaParam.getVoice(), dic);
        this.engine.setPitch(toshibaParam.getPitch());
        this.engine.setSpeechRate(toshibaParam.getSpeed());
        this.engine.setDepth(toshibaParam.getDepth());
        this.engine.setVolume(toshibaParam.getVolume());

        this.clearUtteranceListeners();
        String tag = Long.toString(new Date().getTime());
        this.putUtteranceListener(tag, listener);

        HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        myHashAlarm.put("utteranceId", tag);

        if (lex != null) {
            lex.process(text);
        }
    }

    /**
     * Follows startSynthesizeToFile step for step with phoneticText in place of text, so it throws
     * the same exceptions.
     */
    @Override
    public void startSynthesizeToFilePhonetic(Locale locale, String phoneticText, TextToSpeechExSpeakParam param, TextToSpeechExLex lex,
            String utteranceId, BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
        final TextToSpeechExSpeakParam speakParam = (null != param) ? param : new ToshibaTextToSpeechExSpeakParam(null, null, null, null, null);
        final ToshibaTextToSpeechExSpeakParam toshibaParam;
        if (speakParam instanceof ToshibaTextToSpeechExSpeakParam) {
            toshibaParam = ToshibaTextToSpeechExSpeakParam.class.cast(speakParam);
        } else if (speakParam instanceof GoogleTextToSpeechExSpeakParam) {
            final GoogleTextToSpeechExSpeakParam googleParam = GoogleTextToSpeechExSpeakParam.class.cast(speakParam);
            toshibaParam = new ToshibaTextToSpeechExSpeakParam(googleParam.getPitch(), googleParam.getSpeed(), null, null, null);
        } else {
            toshibaParam = null;
        }
        if (toshibaParam == null) {
            throw new TextToSpeechExSynthesisException(speakParam.toString());
        }

        UseLimitKeyDic dic = new UseLimitKeyDic();
        this.ensureLanguageAvailable(locale);
        this.engine.setLanguage(locale);
        this.engine.setVoice(toshibaParam.getVoice(), dic);
        this.engine.setPitch(toshibaParam.getPitch());
        this.engine.setSpeechRate(toshibaParam.getSpeed());
        this.engine.setDepth(toshibaParam.getDepth());
        this.engine.setVolume(toshibaParam.getVolume());

        this.clearUtteranceListeners();
        String tag = Long.toString(new Date().getTime());
        this.putUtteranceListener(tag, listener);

        HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        myHashAlarm.put("utteranceId", tag);

        if (lex != null) {
            lex.process(phoneticText);
        }
    }

    /**
     * Listeners are cleared even when nothing is playing; the vendor stop is called only while it
     * reports speaking.
     */
    @Override
    public void stop() {
        this.clearUtteranceListeners();
        if (this.engine.isSpeaking()) {
            this.engine.stop();
        }
    }

}
