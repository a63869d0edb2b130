/*
 * Keeps one process-wide recognizer engine, the recording path and a recognizing flag in static
 * fields, guarded by the class lock through its synchronized methods. selectEngine must succeed
 * before startRecognition or stopRecognition, which otherwise throw
 * RecognizerEngineNotSelectedException. The flag is set on start and cleared by stopRecognition,
 * by an engine switch, or when the engine reports a result or an error through the EndTracker
 * wrapper. The recording path may be set at any time and is handed to each new engine.
 */
package com.draratro.csx.sagent.speech_recognizer_ex;

import android.content.Context;

import com.draratro.csx.sagent.client.api.speechrecognizer.AvailableSpeechRecognizerEngine;
import com.draratro.csx.sagent.speech_recognizer_ex.google.GoogleSpeechRecognizer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static facade over the selected recognizer engine. Only GOOGLE has an engine here; selecting
 * NUANCE_NORMAL throws {@link RecognizerException}.
 */
public final class SpeechRecognizerExManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(SpeechRecognizerExManager.class.getSimpleName());

    /**
     * Shared with every caller; the unmodifiable wrapper makes an add or remove throw instead of
     * changing the list.
     */
    private static final List<Locale> SUPPORTED_LOCALES = Collections.unmodifiableList(Arrays.asList(
            Locale.US, Locale.UK, Locale.FRANCE, new Locale("es", "ES"), Locale.ITALY, Locale.GERMANY,
            new Locale("ru", "RU"), Locale.JAPAN));

    /**
     * Null until selectEngine succeeds, and again after a failed switch, since the old engine is
     * closed before the new type is checked.
     */
    private static RecognizerBase sRecognizer;
    /**
     * Kept here as well, since it may be set before an engine is selected.
     */
    private static String sSaveFilePathName;
    /**
     * Read and written only under the class lock; EndTracker reaches it through setRecognizing.
     */
    private static boolean sRecognizing;

    private SpeechRecognizerExManager() {
    }

    /**
     * Forwards every event and notes the end of the recognition.
     */
    private static final class EndTracker implements RecognizerApi.RecognitionListener2 {
        private final RecognizerApi.RecognitionListener2 mListener;

        EndTracker(RecognizerApi.RecognitionListener2 listener) {
            mListener = listener;
        }

        @Override
        public void onPreRecognition() {
            mListener.onPreRecognition();
        }

        @Override
        public void onReadyForSpeech() {
            mListener.onReadyForSpeech();
        }

        @Override
        public void onBeginningOfSpeech() {
            mListener.onBeginningOfSpeech();
        }

        @Override
        public void onEndOfSpeech() {
            mListener.onEndOfSpeech();
        }

        @Override
        public void onError(RecognizerApi.ErrorCode errorCode) {
            // Cleared before forwarding, so a listener that starts a new recognition from inside
            // onError keeps the flag its own start set.
            setRecognizing(false);
            mListener.onError(errorCode);
        }

        @Override
        public void onResult(List<String> sentences, List<Integer> confidences) {
            setRecognizing(false);
            mListener.onResult(sentences, confidences);
        }

        @Override
        public void onRmsChanged(int rmsdB) {
            mListener.onRmsChanged(rmsdB);
        }
    }

    /**
     * Synchronized on the class like the public methods, so a callback's write is seen by
     * isRecognizing.
     */
    private static synchronized void setRecognizing(boolean recognizing) {
        sRecognizing = recognizing;
    }

    /**
     * Replaces the current engine unless it is of the same type. useDevelopmentServer concerns
     * only the server-based engine.
     */
    public static synchronized void selectEngine(Context context, RecognizerEngineType type,
            boolean useDevelopmentServer) {
        LOGGER.debug("selectEngine(type:{}, useDevelopmentServer:{})", type, useDevelopmentServer);
        // Selecting the current type again keeps the running engine and any recognition in
        // progress untouched.
        if (sRecognizer != null && sRecognizer.getType() == type) {
            return;
        }
        if (sRecognizer != null) {
            // The old engine is closed and forgotten before the switch, and the flag is reset
            // because its recognition cannot report any more.
            sRecognizer.close();
            sRecognizer = null;
            sRecognizing = false;
        }
        switch (type) {
            case GOOGLE:
                sRecognizer = new GoogleSpeechRecognizer(context, type);
                // The new engine gets the path stored earlier, which may have been set before any
                // engine existed; null means no recording.
                sRecognizer.setSaveFilePathName(sSaveFilePathName);
                break;
            default:
                // Reached for NUANCE_NORMAL; by now the previous engine is already closed, so none
                // is selected.
                throw new RecognizerException(type + " is not available");
        }
    }

    public static synchronized AvailableSpeechRecognizerEngine getAvailableEngines() {
        // Always reports GOOGLE alone, matching the only case selectEngine builds.
        return new AvailableSpeechRecognizerEngine(AvailableSpeechRecognizerEngine.EngineType.GOOGLE);
    }

    public static List<Locale> getSupportedLocales() {
        return SUPPORTED_LOCALES;
    }

    /**
     * A null path turns recording off.
     */
    public static synchronized void setSaveFilePathName(String pathName) {
        sSaveFilePathName = pathName;
        // Stored first so a later selectEngine passes it on, then pushed to the current engine if
        // one exists.
        if (sRecognizer != null) {
            sRecognizer.setSaveFilePathName(pathName);
        }
    }

    public static synchronized String getSaveFilePathName() {
        return sSaveFilePathName;
    }

    /**
     * Each recording is saved under a new name in the save file path.
     */
    public static synchronized void startRecognition(Locale locale, RecognizerApi.RecognitionListener2 listener) {
        if (sRecognizer == null) {
            throw new RecognizerEngineNotSelectedException();
        }
        // Set before start, so a result or error delivered from inside start clears it again
        // through EndTracker.
        sRecognizing = true;
        // The file name is the current epoch milliseconds followed by .wav, and the listener is
        // wrapped so the end of the recognition is noticed.
        sRecognizer.start(locale, System.currentTimeMillis() + ".wav", new EndTracker(listener));
    }

    public static synchronized void stopRecognition() {
        if (sRecognizer == null) {
            throw new RecognizerEngineNotSelectedException();
        }
        sRecognizer.stop();
        // Cleared after stop returns, which covers an engine that reports no result or error after
        // being stopped.
        sRecognizing = false;
    }

    public static synchronized boolean isRecognizing() {
        return sRecognizing;
    }
}
