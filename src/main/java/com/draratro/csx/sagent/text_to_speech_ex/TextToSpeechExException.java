/*
 * Unchecked root for the text-to-speech errors. It is abstract, so only subclasses are thrown, and
 * callers need not declare it.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

public abstract class TextToSpeechExException extends RuntimeException {

    protected TextToSpeechExException() {
    }

    protected TextToSpeechExException(String detailMessage) {
        super(detailMessage);
    }

    protected TextToSpeechExException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    protected TextToSpeechExException(Throwable throwable) {
        super(throwable);
    }

}
