/*
 * Unchecked error the manager throws from its speak, silence and synthesis calls when no engine is
 * selected. Its four constructors pass message and cause to the base.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

public final class TextToSpeechExEngineNotSelectedException extends TextToSpeechExException {

    public TextToSpeechExEngineNotSelectedException() {
    }

    public TextToSpeechExEngineNotSelectedException(String detailMessage) {
        super(detailMessage);
    }

    public TextToSpeechExEngineNotSelectedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public TextToSpeechExEngineNotSelectedException(Throwable throwable) {
        super(throwable);
    }

}
