package com.draratro.csx.sagent.client.api.dialog_param;

/**
 * Plain mutable flags with no synchronization.
 */
public final class DialogParam {
    /**
     * Speech and sound effects default to on and stopping on wait-for-user defaults to off, so
     * callers set only the flags they want changed.
     */
    private boolean mTextToSpeechEnabled = true;
    private boolean mSoundEffectEnabled = true;
    private boolean mStopOnWaitUser = false;

    /**
     * Test whether Sound Effect should be played <BR>
     *
     * @return true is Sound Effect should be played.
     */
    public boolean isSoundEffectEnabled() {
        return mSoundEffectEnabled;
    }

    /**
     * Test whether the dialog should stop when waiting for the User.
     *
     * @return true if it should stop when waiting for the User.
     */
    public boolean isStopOnWaitForUser() {
        return mStopOnWaitUser;
    }

    /**
     * Test whether text to speech should be spoken <BR>
     *
     * @return true is text to speech should be spoken.
     */
    public boolean isTextToSpeechEnabled() {
        return mTextToSpeechEnabled;
    }

    /**
     * Set whether Sound Effect should be played or not.
     */
    public void setSoundEffectEnabled(boolean soundEffectEnabled) {
        mSoundEffectEnabled = soundEffectEnabled;
    }

    /**
     * Set whether the dialog should stop when waiting for the User.
     */
    public void setStopOnWaitForUser(boolean stopOnWaitUser) {
        mStopOnWaitUser = stopOnWaitUser;
    }

    /**
     * Set whether text to speech should be spoken or not.
     */
    public void setTextToSpeechEnabled(boolean textToSpeechEnabled) {
        mTextToSpeechEnabled = textToSpeechEnabled;
    }
}
