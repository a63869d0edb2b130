/*
 * Holds the pitch and speech rate that GoogleTextToSpeechExEngine passes to setPitch and
 * setSpeechRate, with null inputs replaced by 1.0 defaults. ToshibaTextToSpeechExSpeakParam
 * extends it with more fields.
 */
package com.draratro.csx.sagent.text_to_speech_ex.google;

import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;

/**
 * Google TTS用の、音声合成時の特性パラメータ。
 */
public class GoogleTextToSpeechExSpeakParam implements TextToSpeechExSpeakParam {
    /** 音声合成エンジン標準のピッチ。 */
    public static final float PITCH_DEFAULT = 1.0f;

    /** 音声合成エンジン標準の発声速度。 */
    public static final float SPEED_DEFAULT = 1.0f;

    private float mPitch;
    private float mSpeed;

    /**
     * コンストラクタ。
     * 
     * @param pitch ピッチ。null なら音声合成エンジン標準値を設定する。
     * @param speed 発声速度。null なら音声合成エンジン標準値を設定する。
     */
    public GoogleTextToSpeechExSpeakParam(final Float pitch, final Float speed) {
        super();
        // Both setters are final, so subclass overrides cannot intercept these calls. For example,
        // (null, 1.5f) yields pitch 1.0 and speed 1.5.
        setPitch(pitch);
        setSpeed(speed);
    }

    @Override
    public GoogleTextToSpeechExSpeakParam clone() {
        try {
            // The Toshiba param calls this and then copies its own fields onto the returned
            // object.
            final GoogleTextToSpeechExSpeakParam clone = GoogleTextToSpeechExSpeakParam.class.cast(super.clone());
            clone.mPitch = this.mPitch;
            clone.mSpeed = this.mSpeed;

            return clone;
        } catch (CloneNotSupportedException e) {
            // can't reach.
            throw new RuntimeException(e);
        }
    }

    /**
     * ピッチを取得する。
     * 
     * @return ピッチ。
     */
    public final float getPitch() {
        return this.mPitch;
    }

    /**
     * 発声速度を取得する。
     * 
     * @return 発声速度。
     */
    public final float getSpeed() {
        return this.mSpeed;
    }

    /**
     * ピッチを設定する。
     * 
     * @param pitch ピッチ。null なら音声合成エンジン標準値を設定する。
     */
    public final void setPitch(final Float pitch) {
        // A non-null value is stored as is, with no range check, and null falls back to
        // PITCH_DEFAULT.
        this.mPitch = pitch != null ? pitch.floatValue() : PITCH_DEFAULT;
    }

    /**
     * 発声速度を設定する。
     * 
     * @param speed 発声速度。null なら音声合成エンジン標準値を設定する。
     */
    public final void setSpeed(final Float speed) {
        // Same rule as setPitch: null falls back to SPEED_DEFAULT, and any other value is stored
        // unchecked.
        this.mSpeed = speed != null ? speed.floatValue() : SPEED_DEFAULT;
    }
}
