package com.draratro.csx.sagent.text_to_speech_ex;

/**
 * Exception class to be thrown when the language data is missing.
 */
public final class TextToSpeechExLanguageDataMissingException
        extends TextToSpeechExException {

    /**
     * Creates an instance.
     */
    public TextToSpeechExLanguageDataMissingException() {
    }

    /**
     * Creates an instance with the detail message.
     *
     * @param detailMessage the detail message
     */
    public TextToSpeechExLanguageDataMissingException(String detailMessage) {
        // EngineComposer.compose() throws this type again through the no-argument constructor. A
        // message or cause given here does not reach the caller of compose().
        super(detailMessage);
    }

    /**
     * Creates an instance with the detail message and the cause.
     *
     * @param detailMessage the detail message
     * @param throwable the cause
     */
    public TextToSpeechExLanguageDataMissingException(String detailMessage,
            Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Creates an instance with the cause.
     *
     * @param throwable the cause
     */
    public TextToSpeechExLanguageDataMissingException(Throwable throwable) {
        // Since compose() declares none of these types, TextToSpeechExException is unchecked.
        // Callers may catch this without it being declared.
        super(throwable);
    }
}
