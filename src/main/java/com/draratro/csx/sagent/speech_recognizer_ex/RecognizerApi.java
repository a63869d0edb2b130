package com.draratro.csx.sagent.speech_recognizer_ex;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;

/**
 * A speech recognizer engine. Results and errors reach the {@link RecognitionListener2} given to
 * {@link #start(Locale, String, RecognitionListener2)}.
 */
public interface RecognizerApi extends Closeable {

    enum ErrorCode {
        ERROR_AUDIO,
        ERROR_CLIENT,
        ERROR_INSUFFICIENT_PERMISSIONS,
        ERROR_NETWORK,
        ERROR_NETWORK_TIMEOUT,
        ERROR_NO_MATCH,
        ERROR_RECOGNIZER_BUSY,
        ERROR_SERVER,
        ERROR_SPEECH_TIMEOUT,
        ERROR_UNKNOWN,
    }

    interface RecognitionListener2 {

        void onPreRecognition();

        void onReadyForSpeech();

        void onBeginningOfSpeech();

        void onEndOfSpeech();

        void onError(ErrorCode errorCode);

        void onResult(List<String> sentences, List<Integer> confidences);

        void onRmsChanged(int rmsdB);
    }

    RecognizerEngineType getType();

    @Override
    void close();

    String getSaveFilePathName();

    void setSaveFilePathName(String pathName);

    /**
     * @param saveFileName name of the recording file in the save file path, or null for none.
     */
    void start(Locale locale, String saveFileName, RecognitionListener2 listener);

    void stop();
}
