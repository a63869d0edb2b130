package com.draratro.csx.sagent.speech_recognizer_ex;

/**
 * Thrown when the engine does not support the requested locale.
 */
public class RecognizerUnsupportedLocaleException extends RecognizerException {

    public RecognizerUnsupportedLocaleException() {
    }

    public RecognizerUnsupportedLocaleException(String detailMessage) {
        super(detailMessage);
    }
}
