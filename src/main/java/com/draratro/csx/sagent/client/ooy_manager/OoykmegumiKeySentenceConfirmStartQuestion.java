/*
 * Holds the two replies to the offer to start questions, for lookup through
 * OoyKeySentenceUtil.getEnum by exact phrase.
 */
package com.draratro.csx.sagent.client.ooy_manager;

public enum OoykmegumiKeySentenceConfirmStartQuestion implements SentenceProvider {
    OK("いいよ"),
    POSTPONE("あとで"),
    ;

    private String mSentence;

    private OoykmegumiKeySentenceConfirmStartQuestion(final String sentence) {
        mSentence = sentence;
    }

    @Override
    public String getSentence() {
        return mSentence;
    }
}
