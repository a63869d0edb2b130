/*
 * Maps the reminder replies for changing or accepting a reminder to constants, and getEnum finds a
 * constant by its exact phrase or returns null.
 */
package com.draratro.csx.sagent.client.ooy_manager;

public enum OoyKeySentenceReminder {
    REMINDER_CHANGE("変更"),
    REMINDER_OK("オーケー"),
    ;

    private String mSentence;

    private OoyKeySentenceReminder(final String sentence) {
        mSentence = sentence;
    }

    public String getSentence() {
        return mSentence;
    }

    /**
     * Returns the phrase instead of the constant name, so string concatenation yields the phrase
     * itself.
     */
    @Override
	public String toString() {
		return mSentence;
	}

    /**
     * A null sentence throws NullPointerException at equals; a phrase with no match returns null.
     */
    public static OoyKeySentenceReminder getEnum(String sentence) {
        for (final OoyKeySentenceReminder e : OoyKeySentenceReminder.values()) {
            if (sentence.equals(e.getSentence())) {
                return e;
            }
        }
        return null;
    }
}
