package com.draratro.csx.sagent.text_to_speech_ex_setting;

import com.draratro.csx.sagent.common.util.Permanent;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;

import java.io.Serializable;

/**
 * TextToSpeech setting.<br>
 * A format of speak-parameter is defined by each specific class inherits {@link TextToSpeechExSpeakParam}.
 */
public abstract class TextToSpeechExSetting implements Permanent, Serializable {

    /**
     * Both fields are final and set only here. Subclasses supply the speak-parameter through
     * getSpeakParam.
     */
    private final String mName;
    private final boolean mIsExtra;

    /**
     * Constructor.
     * 
     * @param name
     * @param isExtra
     *            If this is an extra setting, flag should be true. Otherwise, for an original setting, flag should be false.
     */
    protected TextToSpeechExSetting(final String name, final boolean isExtra) {
        this.mName = name;
        this.mIsExtra = isExtra;
    }

    /**
     * Get name.
     * 
     * @return name.
     */
    public final String getName() {
        return mName;
    }

    /**
     * Get speak-parameter.
     * 
     * @return speak-parameter.
     */
    public abstract TextToSpeechExSpeakParam getSpeakParam();

    /**
     * Test if it's an extra setting.
     * 
     * @return flag.
     */
    public final boolean isExtra() {
        return mIsExtra;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        // This is final and returns the name alone, so anything built on toString shows just the
        // setting's name.
        return mName;
    }
}
