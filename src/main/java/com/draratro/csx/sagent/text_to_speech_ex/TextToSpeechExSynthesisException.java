package com.draratro.csx.sagent.text_to_speech_ex;

/**
 * Exception class to be thrown when the synthesizing failed.
 */
public final class TextToSpeechExSynthesisException
        extends TextToSpeechExException {

    /**
     * Creates an instance.
     */
    public TextToSpeechExSynthesisException() {
    }

    /**
     * Creates an instance with the detail message.
     *
     * @param detailMessage the detail message
     */
    public TextToSpeechExSynthesisException(String detailMessage) {
        // The base TextToSpeechExException is unchecked, because compose() throws subtypes without
        // declaring them. So this needs no throws clause.
        super(detailMessage);
    }

    /**
     * Creates an instance with the detail message and the cause.
     *
     * @param detailMessage the detail message
     * @param throwable the cause
     */
    public TextToSpeechExSynthesisException(String detailMessage,
            Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Creates an instance with the cause.
     *
     * @param throwable the cause
     */
    public TextToSpeechExSynthesisException(Throwable throwable) {
        super(throwable);
    }
}
