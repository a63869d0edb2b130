/*
 * Gives the reminder replies for change and OK, and these are found through
 * OoyKeySentenceUtil.getEnum by exact phrase.
 */
package com.draratro.csx.sagent.client.ooy_manager;

public enum OoykmegumiKeySentenceReminder implements SentenceProvider {

    REMINDER_CHANGE("変更"),
    REMINDER_OK("オーケー"),
    ;

    private String mSentence;

    private OoykmegumiKeySentenceReminder(final String sentence) {
        mSentence = sentence;
    }

    @Override
    public String getSentence() {
        return mSentence;
    }
}
