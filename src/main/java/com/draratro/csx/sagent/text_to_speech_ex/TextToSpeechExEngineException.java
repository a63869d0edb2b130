package com.draratro.csx.sagent.text_to_speech_ex;

/**
 * Exception class to be thrown when an error occurs in the engine.
 */
public final class TextToSpeechExEngineException
        extends TextToSpeechExException {

    /**
     * Creates an instance.
     */
    public TextToSpeechExEngineException() {
    }

    /**
     * Creates an instance with the detail message.
     *
     * @param detailMessage the detail message
     */
    public TextToSpeechExEngineException(String detailMessage) {
        // The base TextToSpeechExException is unchecked, because compose() throws its subtypes
        // without declaring them. This type needs no throws clause.
        super(detailMessage);
    }

    /**
     * Creates an instance with the detail message and the cause.
     *
     * @param detailMessage the detail message
     * @param throwable the cause
     */
    public TextToSpeechExEngineException(String detailMessage,
            Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Creates an instance with the cause.
     *
     * @param throwable the cause
     */
    public TextToSpeechExEngineException(Throwable throwable) {
        super(throwable);
    }
}
