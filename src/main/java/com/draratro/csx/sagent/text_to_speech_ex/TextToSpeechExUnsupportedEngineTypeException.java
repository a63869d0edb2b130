package com.draratro.csx.sagent.text_to_speech_ex;

/**
 * Exception class to be thrown when the engine type is not supported.
 */
public final class TextToSpeechExUnsupportedEngineTypeException extends TextToSpeechExException {

    /**
     * Creates an instance.
     */
    public TextToSpeechExUnsupportedEngineTypeException() {
    }

    /**
     * Creates an instance with the detailed message.
     *
     * @param detailMessage the detailed message
     */
    public TextToSpeechExUnsupportedEngineTypeException(String detailMessage) {
        // compose() throws this type again as a new instance without message or cause, so a type
        // name given by the factory stays inside the worker.
        super(detailMessage);
    }

    /**
     * Creates an instance with the detailed message and the cause.
     *
     * @param detailMessage the detailed message
     * @param throwable the cause
     */
    public TextToSpeechExUnsupportedEngineTypeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Creates an instance with the cause.
     * @param throwable the cause
     */
    public TextToSpeechExUnsupportedEngineTypeException(Throwable throwable) {
        super(throwable);
    }
}
