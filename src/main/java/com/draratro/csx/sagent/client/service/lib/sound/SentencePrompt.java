/*
 * A prompt that also carries a text sentence; both prompt lists use it for START when the locale's
 * language is matched.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

public final class SentencePrompt extends Prompt {

    private final String mSentence;

    public SentencePrompt(final String name, int resourceId, final long delayMillis, final String sentence) {
        super(name, resourceId, delayMillis);
        mSentence = sentence;
    }

    public String getSentence() {
        return mSentence;
    }
}
