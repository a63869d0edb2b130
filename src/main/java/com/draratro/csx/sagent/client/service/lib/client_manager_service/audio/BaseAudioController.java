/*
 * Supplies the audio focus and audio mode bookkeeping the concrete controllers call from their
 * control events and close. Focus is requested transiently on the voice-call stream and abandoned
 * with the same listener. The device mode is derived from three remembered values: the mode seen
 * before the first change, an automatic communication mode, and a caller-forced mode; the forced
 * mode wins over the automatic one, and once both are cleared the captured earlier mode is
 * restored.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.annotation.TargetApi;
import android.media.AudioManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <code>BaseAudioController</code> provides the audio focus and audio mode handling shared by the audio controllers.
 */
abstract class BaseAudioController implements AudioController {
    
    /**
     * Package-visible so AudioFocusListener logs under this controller; getClass() yields the
     * concrete subclass name.
     */
    final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());
    
    /**
     * One listener per controller, so requestAudioFocus2 and abandonAudioFocus2 pass the identical
     * object.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioFocusListener(this);
    
    /**
     * MODE_IN_COMMUNICATION while automatic mode is on, null otherwise.
     */
    private Integer mAutoAudioMode;
    
    /**
     * Caller-chosen mode that overrides the automatic one; null when nothing is forced.
     */
    private Integer mForcedAudioMode;
    
    /**
     * Mode captured by whichever setter runs first; it is never reset, so every later restore
     * returns to that first captured mode.
     */
    private Integer mPreviousAudioMode;
    
    private final HeadsetContext headsetContext;
    
    protected final HeadsetContext getHeadsetContext() {
        return headsetContext;
    }
    
    protected BaseAudioController(final HeadsetContext headsetContext) {
        this.headsetContext = headsetContext;
    }
    
    /**
     * Returns true only for AUDIOFOCUS_REQUEST_GRANTED; any other result code gives false.
     */
    protected final boolean requestAudioFocus2() {
        boolean ret = true;
        int audioFocus = headsetContext.getAudioManager().requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioFocus) {
            ret = false;
        }
        mLogger.debug("requestAudioFocus() isGranted:{}", ret);
        return ret;
    }
    
    /**
     * Same rule as the request: only AUDIOFOCUS_REQUEST_GRANTED yields true.
     */
    protected final boolean abandonAudioFocus2() {
        boolean ret = true;
        int audioFocus = headsetContext.getAudioManager().abandonAudioFocus(mOnAudioFocusChangeListener);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioFocus) {
            ret = false;
        }
        mLogger.debug("abandonAudioFocus() isGranted:{}", ret);
        return ret;
    }
    
    @SuppressWarnings("all")
    @Override
    public final void setForcedAudioMode(final int forcedAudioMode) {
        final int currentAudioMode = headsetContext.getAudioManager().getMode();
        mLogger.debug("setForcedAudioMode(forcedAudioMode:{}) enter mPreviousAudioMode:{}, mAutoAudioMode:{}, mForcedAudioMode:{}, currentAudioMode:{}",
                forcedAudioMode, mPreviousAudioMode, mAutoAudioMode, mForcedAudioMode, currentAudioMode);
        mForcedAudioMode = forcedAudioMode;
        // Only the first change records the pre-existing mode, so forcing twice keeps the
        // original: from MODE_NORMAL, forcing MODE_IN_CALL then another mode still remembers
        // MODE_NORMAL.
        if (null == mPreviousAudioMode) {
            mPreviousAudioMode = currentAudioMode;
        }
        // setMode is skipped when the device already sits in the forced mode.
        if (currentAudioMode != mForcedAudioMode) {
            headsetContext.getAudioManager().setMode(mForcedAudioMode);
        }
        mLogger.debug("setForcedAudioMode(forcedAudioMode:{}) leave mPreviousAudioMode:{}, mAutoAudioMode:{}, mForcedAudioMode:{}", forcedAudioMode,
                mPreviousAudioMode, mAutoAudioMode, mForcedAudioMode);
    }
    
    @TargetApi(11)
    @SuppressWarnings("all")
    protected final void setAutoAudioMode2() {
        final int currentAudioMode = headsetContext.getAudioManager().getMode();
        mLogger.debug("setAutoAudioMode() enter mPreviousAudioMode:{}, mAutoAudioMode:{}, mForcedAudioMode:{}, currentAudioMode:{}", mPreviousAudioMode,
                mAutoAudioMode, mForcedAudioMode, currentAudioMode);
        // Automatic mode is MODE_IN_COMMUNICATION, the constant that requires API level 11, hence
        // the annotation.
        mAutoAudioMode = AudioManager.MODE_IN_COMMUNICATION;
        if (null == mPreviousAudioMode) {
            mPreviousAudioMode = currentAudioMode;
        }
        // A forced mode takes priority: with MODE_IN_CALL forced, enabling automatic mode leaves
        // the device in MODE_IN_CALL.
        final Integer nextAudioMode = null != mForcedAudioMode ? mForcedAudioMode : mAutoAudioMode;
        if (currentAudioMode != nextAudioMode) {
            headsetContext.getAudioManager().setMode(nextAudioMode);
        }
        mLogger.debug("setAutoAudioMode() leave mPreviousAudioMode:{}, mAutoAudioMode:{}, mForcedAudioMode:{}, newAudioMode:{}", mPreviousAudioMode,
                mAutoAudioMode, mForcedAudioMode, nextAudioMode);
    }
    
    @SuppressWarnings("all")
    protected final void unsetAutoAudioMode2() {
        final int currentAudioMode = headsetContext.getAudioManager().getMode();
        mLogger.debug("unsetAutoAudioMode() enter mPreviousAudioMode:{}, mAutoAudioMode:{}, mForcedAudioMode:{}, currentAudioMode:{}", mPreviousAudioMode,
                mAutoAudioMode, mForcedAudioMode, currentAudioMode);
        mAutoAudioMode = null;
        // A forced mode stays in effect; otherwise the captured earlier mode returns, and if
        // nothing was ever captured nextAudioMode is null and the mode is left alone.
        Integer nextAudioMode = null != mForcedAudioMode ? mForcedAudioMode : mPreviousAudioMode;
        if (null != nextAudioMode && currentAudioMode != nextAudioMode) {
            headsetContext.getAudioManager().setMode(nextAudioMode);
        }
        mLogger.debug("unsetAutoAudioMode() leave mPreviousAudioMode:{}, mAutoAudioMode:{}, mForcedAudioMode:{}, newAudioMode:{}", mPreviousAudioMode,
                mAutoAudioMode, mForcedAudioMode, nextAudioMode);
    }
    
    @SuppressWarnings("all")
    @Override
    public final void unsetForcedAudioMode2() {
        final int currentAudioMode = headsetContext.getAudioManager().getMode();
        mLogger.debug("unsetForcedAudioMode() enter mPreviousAudioMode:{}, mAutoAudioMode:{}, mForcedAudioMode:{}, currentAudioMode:{}", mPreviousAudioMode,
                mAutoAudioMode, mForcedAudioMode, currentAudioMode);
        mForcedAudioMode = null;
        // Example: after setAutoAudioMode2 and then forcing MODE_IN_CALL, this returns the device
        // to MODE_IN_COMMUNICATION rather than the captured earlier mode.
        Integer nextAudioMode = null != mAutoAudioMode ? mAutoAudioMode : mPreviousAudioMode;
        if (null != nextAudioMode && currentAudioMode != nextAudioMode) {
            headsetContext.getAudioManager().setMode(nextAudioMode);
        }
        mLogger.debug("unsetForcedAudioMode() leave mPreviousAudioMode:{}, mAutoAudioMode:{}, mForcedAudioMode:{}, newAudioMode:{}", mPreviousAudioMode,
                mAutoAudioMode, mForcedAudioMode, nextAudioMode);
    }
    
}
