package com.draratro.csx.sagent.text_to_speech_ex_lex;

import com.draratro.csx.sagent.common.util.Permanent;

import java.io.Serializable;

/**
 * Lex item.<br>
 * Each item contains 1 pair of spelling and reading.
 */
@SuppressWarnings("serial")
public final class TextToSpeechExLexItem implements Permanent, Serializable {

    /**
     * This is an immutable pair. The spelling is the literal text searched for in process, and the
     * reading replaces it. Neither is checked for null.
     */
    private final String mSpelling;
    private final String mReading;

    /**
     * Constructor.
     * 
     * @param spelling
     * @param reading
     */
    public TextToSpeechExLexItem(final String spelling, final String reading) {
        this.mSpelling = spelling;
        this.mReading = reading;
    }

    /**
     * Get reading.
     * 
     * @return reading.
     */
    public String getReading() {
        return mReading;
    }

    /**
     * Get spelling.
     * 
     * @return spelling.
     */
    public String getSpelling() {
        return mSpelling;
    }
}
