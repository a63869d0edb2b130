package com.draratro.csx.sagent.client.api.input;

/**
 * Immutable holder where the sentence, the silence duration, or both may be null.
 */
public final class UtteranceInput {
    private final Long mSilenceDuration;
    private final String mSentence;

    /**
     * Constructor of UtteranceInput.
     *
     * @param silenceDuration silence duration.
     */
    public UtteranceInput(Long silenceDuration) {
        // A bare null literal passed to a one-argument constructor does not compile, because it
        // matches both the String and Long overloads.
        this(null, silenceDuration);
    }

    /**
     * Constructor of UtteranceInput.
     *
     * @param sentence The user utterance.
     */
    public UtteranceInput(String sentence) {
        this(sentence, null);
    }

    /**
     * Constructor of UtteranceInput.
     *
     * @param sentence        The user utterance.
     * @param silenceDuration silence duration.
     */
    public UtteranceInput(String sentence, Long silenceDuration) {
        mSentence = sentence;
        mSilenceDuration = silenceDuration;
    }

    /**
     * return the silence duration.
     */
    public Long getSilenceDuration() {
        return mSilenceDuration;
    }

    /**
     * return the user utterance.
     */
    public String getSentence() {
        return mSentence;
    }
}
