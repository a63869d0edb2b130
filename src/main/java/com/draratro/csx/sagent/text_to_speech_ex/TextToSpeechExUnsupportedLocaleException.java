package com.draratro.csx.sagent.text_to_speech_ex;

/**
 * Exception class to be thrown when the locale is not supported.
 */
public final class TextToSpeechExUnsupportedLocaleException extends TextToSpeechExException {

    /**
     * Constructs an instance.
     */
    public TextToSpeechExUnsupportedLocaleException() {
    }

    /**
     * Constructs an instance with the detail message.
     * @param detailMessage the detail message
     */
    public TextToSpeechExUnsupportedLocaleException(String detailMessage) {
        // compose() throws this type again as a new no-argument instance. The message and cause
        // given here do not pass beyond the worker.
        super(detailMessage);
    }

    /**
     * Constructs an instance with the detail message and the cause.
     *
     * @param detailMessage the detail message
     * @param throwable the cause
     */
    public TextToSpeechExUnsupportedLocaleException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs an instance with the cause.
     *
     * @param throwable the cause
     */
    public TextToSpeechExUnsupportedLocaleException(Throwable throwable) {
        super(throwable);
    }
}
