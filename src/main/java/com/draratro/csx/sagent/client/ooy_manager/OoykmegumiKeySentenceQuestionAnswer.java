/*
 * Holds twelve answer phrases for the questions, and they are found through
 * OoyKeySentenceUtil.getEnum by exact comparison.
 */
package com.draratro.csx.sagent.client.ooy_manager;

public enum OoykmegumiKeySentenceQuestionAnswer implements SentenceProvider {

    /**
     * The numbers are full-width digits, so a lookup with ASCII "回答1" returns null and only "回答１"
     * matches.
     */
    QUESTION_ANSWER1("回答１"),
    QUESTION_ANSWER2("回答２"),
    QUESTION_ANSWER3("回答３"),
    QUESTION_ANSWER4("回答４"),
    QUESTION_ANSWER5("回答５"),
    QUESTION_ANSWER6("回答６"),
    QUESTION_ANSWER7("回答７"),
    QUESTION_ANSWER8("回答８"),
    QUESTION_ANSWER9("回答９"),
    QUESTION_ANSWER10("回答１０"),
    QUESTION_ANSWER11("回答１１"),
    QUESTION_ANSWER12("回答１２"),
    ;

    private String mSentence;

    private OoykmegumiKeySentenceQuestionAnswer(final String sentence) {
        mSentence = sentence;
    }

    @Override
    public String getSentence() {
        return mSentence;
    }
}
