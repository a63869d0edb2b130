/*
 * Lists the bundled effect movies as raw resources, each with its frame size in pixels, sound
 * volume, length, fade-in and fade-out in milliseconds, and a 0xRRGGBB tint colour. getURI turns
 * the resource id into an android.resource URI for the given package. The other getters return the
 * fixed values unchanged; MediaPlayerGLSurfaceViewRenderer.setMovieProperties reads the size and
 * colour to fit and tint the picture.
 */
package com.velnotra.event;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.velnotra.megumi.R;

/*
 * 動画再生やエフェクトに関する、動画リソースの列挙
 *
 */
public enum EffectMovie
{
    /**
     * Constructor arguments in order: raw resource, width, height, volume, length ms, fade-in ms,
     * fade-out ms, colour.
     */
    HAPPY(
        R.raw.megumi_happy,
        540, 960, 0.7F,
        2188, 500, 500,
        0xF6D5EA
    ),
    SAD(
        R.raw.megumi_sad,
        540, 960, 1.0F,
        2188, 500, 500,
        0x69BCE4
    ),
    HIRAMEKI_1(
        R.raw.megumi_hirameki_1,
        540, 960, 1.0F,
        4179, 200, 500,
        0xFCDAE3
    ),
    HIRAMEKI_2(
        R.raw.megumi_hirameki_2,
        540, 960, 1.0F,
        4179, 200, 500,
        0xFCDAE3
    ),

    CLEAR(
        R.raw.megumi_clear,
        544, 960, 0.5F,
        3000, 200, 500,
        0xFFFFFF
    );

    @RawRes
    private final int mId;
    private final int mWidth;
    private final int mHeight;
    private final float mVolume;
    private final int mLength;
    private final int mFadeIn;
    private final int mFadeOut;
    /**
     * Holds only 24 bits of colour and no alpha byte; the renderer splits it into channels and
     * multiplies each by its own alpha.
     */
    private final int mColor;

    EffectMovie(
        @RawRes final int id,
        final int width,
        final int height,
        final float soundVolume,
        int movieLength,
        final int fadeInLength,
        final int fadeOutLength,
        final int clearColor
    ) {
        mId = id;
        mWidth = width;
        mHeight = height;
        mVolume = soundVolume;
        mLength = movieLength;
        mFadeIn = fadeInLength;
        mFadeOut = fadeOutLength;
        mColor = clearColor;
    }

    @NonNull
    public Uri getURI(@NonNull Context c) {
        return Uri.parse("android.resource://" + c.getPackageName() + "/" + mId);
    }

    public int getMovieWidth() {
        return mWidth;
    }

    public int getMovieHeight() {
        return mHeight;
    }

    public float getSoundVolume() {
        return mVolume;
    }

    public int getMovieLengthMillis() {
        return mLength;
    }

    public int getFadeInMillis() {
        return mFadeIn;
    }

    public int getFadeOutMillis() {
        return mFadeOut;
    }

    public int getClearColorRGB() {
        return mColor;
    }
}
