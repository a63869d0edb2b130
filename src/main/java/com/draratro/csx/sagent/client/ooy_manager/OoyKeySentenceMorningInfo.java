/*
 * Maps the key words for morning information topics to constants; getEnum returns the matching
 * constant, or null if no sentence equals the input.
 */
package com.draratro.csx.sagent.client.ooy_manager;

public enum OoyKeySentenceMorningInfo {
    WEATHER("天気"),
    SCHEDULE("スケジュール"),
    GARBAGE("ごみ"),
    FORTUNE_TELLING("占い"),
    FORGET_ANYTHING("忘れ物"),
    ;

    private String mSentence;

    private OoyKeySentenceMorningInfo(final String sentence) {
        mSentence = sentence;
    }

    public String getSentence() {
        return mSentence;
    }

    /**
     * The search walks the constants in declaration order and returns the first exact match; a
     * null argument throws NullPointerException.
     */
    public static OoyKeySentenceMorningInfo getEnum(String sentence) {
        for (final OoyKeySentenceMorningInfo e : OoyKeySentenceMorningInfo.values()) {
            if (sentence.equals(e.getSentence())) {
                return e;
            }
        }
        return null;
    }
}
