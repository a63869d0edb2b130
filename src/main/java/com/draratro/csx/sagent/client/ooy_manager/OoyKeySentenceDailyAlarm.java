/*
 * Holds the key phrase for the daily alarm; getEnum returns the only constant on an exact match
 * and null otherwise.
 */
package com.draratro.csx.sagent.client.ooy_manager;

public enum OoyKeySentenceDailyAlarm {
    GOOD_MORNING("おはよう"),
    ;

    private String mSentence;

    private OoyKeySentenceDailyAlarm(final String sentence) {
        mSentence = sentence;
    }

    public String getSentence() {
        return mSentence;
    }

    /**
     * An exact comparison is used, so added text or spaces give null; a null argument throws
     * NullPointerException.
     */
    public static OoyKeySentenceDailyAlarm getEnum(String sentence) {
        for (final OoyKeySentenceDailyAlarm e : OoyKeySentenceDailyAlarm.values()) {
            if (sentence.equals(e.getSentence())) {
                return e;
            }
        }
        return null;
    }
}
