package com.draratro.csx.sagent.text_to_speech_ex.toshiba;

import com.draratro.csx.sagent.text_to_speech_ex.google.GoogleTextToSpeechExSpeakParam;

/**
 * Toshiba TTS用の、音声合成時の特性パラメータ。
 */
public final class ToshibaTextToSpeechExSpeakParam extends GoogleTextToSpeechExSpeakParam {

    /** 音声合成エンジン標準のピッチ。 */
    public static final float PITCH_DEFAULT = 1.00f;

    /** 音声合成エンジン標準の発声速度。 */
    public static final float SPEED_DEFAULT = 1.00f;

    /** 音声合成エンジン標準の音の高低。 */
    public static final int DEPTH_DEFAULT = 0;

    /** 音声合成エンジン標準の音量。 */
    public static final int VOLUME_DEFAULT = 75;

    /** 音声合成エンジン標準の音声の種類。 */
    public static final String VOICE_DEFAULT = "female01";

    /** 標準女声。 */
    public static final String VOICE_STANDARD_FEMALE = "female01";

    /** 標準男声。 */
    public static final String VOICE_STANDARD_MALE = "male01";

    /** 音声の種類：KMEGUMI。 */
    public static final String VOICE_KMEGUMI = "female03";

    /** 音声の種類：LIKO。 */
    public static final String VOICE_LIKO = "female02";

    /** 音声の種類：ASUNA。 */
    public static final String VOICE_ASUNA = "female01";

    /**
     * Setters store any value as given; the MINIMUM and MAXIMUM constants below are not applied to
     * them.
     */
    private int mDepth;
    private int mVolume;
    private String mVoice;

    /** 推奨ピッチ：最小値。 */
    public static final float PITCH_MINIMUM = 0.76f;

    /** 推奨ピッチ：最大値。 */
    public static final float PITCH_MAXIMUM = 1.32f;

    /** 推奨発声速度：最小値。 */
    public static final float SPEED_MINIMUM = 0.60f;

    /** 推奨発声速度：最大値。 */
    public static final float SPEED_MAXIMUM = 1.63f;

    /** 高低：最小値。 */
    public static final int DEPTH_MINIMUM = -4;

    /** 高低：最大値。 */
    public static final int DEPTH_MAXIMUM = 4;

    /** 音量：最小値。 */
    public static final int VOLUME_MINIMUM = 0;

    /** 音量：最大値。 */
    public static final int VOLUME_MAXIMUM = 100;

    /**
     * コンストラクタ。
     *
     * @param pitch ピッチ。null なら音声合成エンジン標準値を設定する。
     * @param speed 発声速度。null なら音声合成エンジン標準値を設定する。
     * @param depth 高低。null なら音声合成エンジン標準値を設定する。
     * @param volume 音量。null なら音声合成エンジン標準値を設定する。
     * @param voice 音声の種類。null なら音声合成エンジン標準値を設定する。
     */
    public ToshibaTextToSpeechExSpeakParam(final Float pitch, final Float speed,
            final Integer depth, final Integer volume, final String voice) {
        // Null pitch and speed get the parent's defaults; both are 1.0, equal to this class's
        // PITCH_DEFAULT and SPEED_DEFAULT, which hide the parent's constants.
        super(pitch, speed);
        setDepth(depth);
        setVolume(volume);
        setVoice(voice);
    }

    /**
     * copyを生成。
     *
     * @return ToshibaTextToSpeechExSpeakParamのcopy。
     */
    @Override
    public ToshibaTextToSpeechExSpeakParam clone() {
        // super.clone already copies pitch and speed and returns this class at runtime; it throws
        // no checked exception.
        final ToshibaTextToSpeechExSpeakParam clone =
            ToshibaTextToSpeechExSpeakParam.class.cast(super.clone());

        clone.mDepth = this.mDepth;
        clone.mVolume = this.mVolume;
        // Strings are immutable, so sharing the voice reference keeps the copy independent.
        clone.mVoice = this.mVoice;

        return clone;
    }

    /**
     * 音の高低を取得する。
     *
     * @return Depth。
     */
    public int getDepth() {
        return this.mDepth;
    }

    /**
     * 音声の種類を取得する。
     *
     * @return 音声の種類。
     */
    public String getVoice() {
        return this.mVoice;
    }

    /**
     * 音量を取得する。
     *
     * @return 音量。
     */
    public int getVolume() {
        return this.mVolume;
    }

    /**
     * 音の高低を設定する。
     *
     * @param depth Depth。null なら音声合成エンジン標準値を設定する。
     */
    public void setDepth(final Integer depth) {
        // Null maps to 0, the middle of DEPTH_MINIMUM..DEPTH_MAXIMUM (-4..4).
        this.mDepth = depth != null ? depth.intValue() : DEPTH_DEFAULT;
    }

    /**
     * 音声の種類をセットする。
     *
     * @param voice 音声の種類。null なら音声合成エンジン標準値を設定する。
     */
    public void setVoice(final String voice) {
        // Null maps to VOICE_DEFAULT, the same string as VOICE_STANDARD_FEMALE and VOICE_ASUNA;
        // any other string, including an empty one, is kept.
        this.mVoice = voice != null ? voice : VOICE_DEFAULT;
    }

    /**
     * 音量をセットする。
     *
     * @param volume 音量。null なら音声合成エンジン標準値を設定する。
     */
    public void setVolume(final Integer volume) {
        // Null maps to 75, inside VOLUME_MINIMUM..VOLUME_MAXIMUM (0..100).
        this.mVolume = volume != null ? volume.intValue() : VOLUME_DEFAULT;
    }
}
