package com.draratro.csx.sagent.speech_recognizer_ex;

/**
 * Unchecked base type for the recognizer errors; also thrown for an engine type that is not available.
 */
public class RecognizerException extends RuntimeException {

    public RecognizerException() {
    }

    public RecognizerException(String detailMessage) {
        super(detailMessage);
    }
}
