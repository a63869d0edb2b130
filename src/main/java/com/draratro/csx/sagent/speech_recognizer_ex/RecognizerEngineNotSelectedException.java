package com.draratro.csx.sagent.speech_recognizer_ex;

/**
 * Thrown when a recognition is requested while no engine is selected.
 */
public class RecognizerEngineNotSelectedException extends RecognizerException {

    public RecognizerEngineNotSelectedException() {
    }

    public RecognizerEngineNotSelectedException(String detailMessage) {
        super(detailMessage);
    }
}
