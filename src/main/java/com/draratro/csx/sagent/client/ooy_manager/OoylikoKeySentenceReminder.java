/*
 * Holds the two reminder answer sentences and resolves incoming text back to its constant by exact
 * string match.
 */
package com.draratro.csx.sagent.client.ooy_manager;

/*
 *\~japanese Event毎にキーとなる発話文を定義する
 */
public enum OoylikoKeySentenceReminder {
    REMINDER_CHANGE("変更"),
    REMINDER_OK("オーケー");

    private String mSentence = null;

    private OoylikoKeySentenceReminder(String sentence) {
        mSentence = sentence;
    }

    /*
     * \~Japanese　指定文言の enum を返却する
     */
    public static OoylikoKeySentenceReminder getEnum(String sentence) {
        // Scans values() in order and needs an exact match, so unknown text returns null and a
        // null argument throws NullPointerException.
        OoylikoKeySentenceReminder[] entries = values();
        for (OoylikoKeySentenceReminder entry : entries) {
            if (sentence.equals(entry.getSentence())) {
                return entry;
            }
        }

        return null;
    }

    public String getSentence() {
        return mSentence;
    }

}
