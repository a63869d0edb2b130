/*
 * Maps the yes and no confirmation phrases to constants; getEnum returns the constant whose
 * sentence equals the input exactly, or null.
 */
package com.draratro.csx.sagent.client.ooy_manager;

public enum OoyKeySentenceConfirm {
    CONFIRM_YES("はい"),
    CONFIRM_NO("いいえ"),
    ;

    private String mSentence;

    private OoyKeySentenceConfirm(final String sentence) {
        mSentence = sentence;
    }

    public String getSentence() {
        return mSentence;
    }

    /**
     * The scan calls equals on the argument, so a null sentence throws NullPointerException.
     */
    public static OoyKeySentenceConfirm getEnum(String sentence) {
        for (final OoyKeySentenceConfirm e : OoyKeySentenceConfirm.values()) {
            if (sentence.equals(e.getSentence())) {
                return e;
            }
        }
        return null;
    }
}
