/*
 * Shared base for the text-to-speech engines. It records the engine type, an optional package name
 * and the locale of the last utterance, and keeps a map from utterance ID to completion listener.
 * A subclass registers a listener with putUtteranceListener when it starts an utterance and calls
 * removeAndNotifyUtteranceCompleted when the utterance ends, which delivers each registration at
 * most once.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import com.draratro.csx.sagent.text_to_speech_ex_lex.TextToSpeechExLex;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class of the text-to-speech engines.
 *
 */
public abstract class BaseTextToSpeechExEngine {

    /**
     * Clients are notified to an engine loading through this interface.
     *
     */
    public static interface EngineLoadListener {

        void onEngineLoaded(boolean success);

    }

    public static interface UtteranceCompletedListener {

        /**
         * Receives the same ID under which the listener was registered.
         */
        void onUtteranceCompleted(String utteranceId);

    }

    /**
     * Named after the concrete subclass's simple name, so the logs show which engine wrote them.
     */
    private final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());
    /**
     * Holds one listener per utterance ID; registering an ID again replaces the earlier listener.
     */
    private final Map<String, UtteranceCompletedListener> utteranceListeners = new HashMap<String, UtteranceCompletedListener>();
    private final EngineType engineType;
    /**
     * Starts empty and never becomes null, because the setter ignores null.
     */
    private String enginePackageName = "";
    private Locale lastUtteranceLocale;

    protected BaseTextToSpeechExEngine(EngineType engineType) {
        this.engineType = engineType;
    }

    final protected void setEnginePackageName(String packageName) {
        if (packageName != null) {
            enginePackageName = packageName;
        }
    }

    /**
     * Notifies the listener registered to utteranceId.
     *
     * @param utteranceId
     */
    final public void removeAndNotifyUtteranceCompleted(final String utteranceId) {
        mLogger.debug("<{}:{}>removeAndCallbackOnUtteranceCompletedListener(utteranceId:{})",
                      Integer.toHexString(hashCode()), Thread.currentThread().getId(), utteranceId);

        // The entry is removed before the listener runs, so a listener that registers the same ID
        // again keeps its new entry. An unknown ID is only logged.
        final UtteranceCompletedListener listener = utteranceListeners.get(utteranceId);
        utteranceListeners.remove(utteranceId);
        if (listener != null) {
            listener.onUtteranceCompleted(utteranceId);
        }
    }

    /**
     * Puts the lister of utteranceId. This listener will be notified by calling
     * {@link #removeAndNotifyUtteranceCompleted} at completing the utteranceId.
     *
     * @param utteranceId
     *            an utterance ID.
     * @param listener
     *            an {@link UtteranceCompletedListener} should be notified.
     */
    final protected void putUtteranceListener(String utteranceId,
            UtteranceCompletedListener listener) {
        mLogger.debug("<{}:{}>putOnUtteranceCompletedListener(utteranceId:{})",
                      Integer.toHexString(hashCode()), Thread.currentThread().getId(), utteranceId);

        utteranceListeners.put(utteranceId, listener);
    }

    /**
     * The manager compares this with a requested preload locale to decide whether the selected
     * engine can be kept.
     */
    final protected void setLastUtteranceLocale(Locale locale) {
        this.lastUtteranceLocale = locale;
    }

    /**
     * Removes all listeners.
     */
    final protected void clearUtteranceListeners() {
        mLogger.debug("<{}:{}>removeAllOnUtteranceCompletedListeners()",
                      Integer.toHexString(hashCode()), Thread.currentThread().getId());

        utteranceListeners.clear();
    }

    /**
     * Never null; empty until a subclass sets a name.
     */
    public String getEnginePackageName() {
        return enginePackageName;
    }

    public final EngineType getEngineType() {
        return engineType;
    }

    public final Locale getLastUtteranceLocale() {
        return lastUtteranceLocale;
    }

    /**
     * Will shutdown the engine.<br>
     */
    public abstract void shutdown();

    /**
     * The manager calls these start methods only while an engine is selected and no composer is
     * pending.
     */
    public abstract void startPlaySilence(long durationInMillis,
            UtteranceCompletedListener listener);

    public abstract void startSpeak(Locale locale, String nonPhoneticText,
            TextToSpeechExSpeakParam param, TextToSpeechExLex lex,
            int queueMode, UtteranceCompletedListener listener);

    /**
     * Takes plain text, while the phonetic variant below takes a phonetic expression; both write
     * to filePathToSynthesize.
     */
    public abstract void startSynthesizeToFile(Locale locale,
            String nonPhoneticText, TextToSpeechExSpeakParam param, TextToSpeechExLex lex, String filePathToSynthesize,
            UtteranceCompletedListener listener);

    public abstract void startSynthesizeToFilePhonetic(Locale locale,
            String phoneticExpression, TextToSpeechExSpeakParam param, TextToSpeechExLex lex, String filePathToSynthesize,
            UtteranceCompletedListener listener);

    /**
     * Will stop an utterance.<br>
     * <br>
     * This method is invoked by {@link TextToSpeechExManager#stop()}.<br>
     */
    public abstract void stop();
}
