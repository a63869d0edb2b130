/*
 * Plays a short raw-resource movie through a MediaPlayer into an OpenGL external texture and draws
 * it as a fading, alpha-blended quad inside a GL10 renderer. The player is created at
 * construction; start() either plays a cued movie at once or re-prepares it and lets the prepared
 * listener start it. In both cases a Handler posts the completion callback after the Kind's fixed
 * length instead of waiting for the player's own end. The GL callbacks build the texture,
 * SurfaceTexture and Surface and attach that Surface to the current player; each drawn frame takes
 * the newest video frame and blends it with an alpha worked out from the time since start.
 * tearDown releases both the GL side and the player.
 */
package com.velnotra.event;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.velnotra.megumi.R;
import com.velnotra.megumi.app.LAppRenderer;
import com.velnotra.megumi.app.MyApplication;

import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.live2d.utils.android.BufferUtil;

public class EffectMovieSurfacePlayer {

    private static final String TAG = EffectMovieSurfacePlayer.class.getSimpleName();

    /**
     * Left and right channel volume passed to setVolume on every newly created player.
     */
    private static final float MOVIE_SOUND_VOLUME = 0.33f;

    public interface OnMovieCompletionListener {
        public void onMovieCompletion(Kind kind);
    }

    @NonNull private Kind mKind;
    private float mMaxAlpha;
    @Nullable private OnMovieCompletionListener mMovieCompletionListener;
    private int mTextureId;
    private ShortBuffer mIndexBuffer;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mUvBuffer;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private float[] mMatrix = new float[16];
    private long mStartedTime;
    /**
     * True only while the player is prepared and sitting on its first frame, so start() can call
     * MediaPlayer.start() without preparing again.
     */
    private boolean mIsMovieCued;
    /**
     * Set by start() when it had to re-prepare; the prepared listener reads it to decide between
     * starting and just cueing.
     */
    private boolean mRequestedToPlayOnPrepared;
    /**
     * Set by a failed create or by the error listener; start() and isPlaying() treat it the same
     * as having no player.
     */
    private boolean mIsPlayerError;
    /**
     * Used only to post the completion runnable after the movie length.
     */
    private final Handler mHandler = new Handler();

    /**
     * 準備完了時に頭出し、または再生要求があれば再生を開始します.
     */
    private final MediaPlayer.OnPreparedListener mPlayerPreparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Cue the first frame of the movie.
                    mMediaPlayer.seekTo(0);

                    if (mRequestedToPlayOnPrepared) {
                        // onPrepared() called after requested to play.
                        // Thus cue and start the movie.
                        mRequestedToPlayOnPrepared = false;
                        mIsMovieCued = false;
                        mMediaPlayer.start();
                        // Wall-clock start time that calcCurrentAlpha measures elapsed fade time
                        // from.
                        mStartedTime = System.currentTimeMillis();
                        scheduleMovieCompletion();
                    } else {
                        mIsMovieCued = true;
                    }
                }
            };


    /**
     * 再生終了runnable.
     */
    private final Runnable mMovieLengthElapsedListener = new Runnable() {
        @Override
        public void run() {
            if (mMovieCompletionListener != null) {
                // Reports the Kind so one listener can serve several players; after tearDown the
                // listener is null and a runnable that is still posted does nothing.
                mMovieCompletionListener.onMovieCompletion(mKind);
            }
        }
    };

    private final MediaPlayer.OnErrorListener mPlayerErrorListener =
            new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    mIsPlayerError = true;
                    Log.e(TAG, "MediaPlayer error: what = " + what + ", extra = " + extra, null);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call an OnCompletionListener.
                    return true;
                }
            };

    /**
     * コンストラクタ.
     *
     * @param kind 再生する動画
     * @param maxAlpha アルファ値の最大
     * @param listener 再生完了/終了 時のリスナー
     */
    public EffectMovieSurfacePlayer(
            @NonNull Kind kind,
            float maxAlpha,
            @Nullable OnMovieCompletionListener listener) {
        this.mKind = kind;
        this.mMaxAlpha = maxAlpha;
        this.mMovieCompletionListener = listener;

        createPlayer();
    }

    /**
     * 動画に関する後始末.
     */
    public void tearDown(GL10 gl) {
        // GL resources go first: deleteTexture detaches the player's Surface before releasePlayer
        // frees the player itself.
        deleteTexture(gl);
        releasePlayer();
        mMovieCompletionListener = null;
    }

    /**
     * 取得.
     *
     * @return 表示中の {@link Kind}
     */
    public Kind getKind() {
        return mKind;
    }

    /**
     * ムービーの描画対象を {@link SurfaceHolder} に設定します.
     *
     * @param surfaceHolder {@link SurfaceHolder}
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mMediaPlayer != null) {
            // Has no effect when creation failed; a player rebuilt later by start() gets only
            // mSurface, not this holder.
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    /**
     * ムービーの描画対象を {@link Surface} に設定します.
     *
     * @param surface {@link Surface}
     */
    void setSurface(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    /**
     * 再生開始.
     */
    public void start() {
        // Three states. With no usable player, rebuild it first; a rebuilt player is already
        // prepared. If cued, play now. Otherwise re-prepare, and onPrepared starts playback.
        if (mIsPlayerError || mMediaPlayer == null) {
            createPlayer();
        }
        if (mIsMovieCued) {
            // Media player is prepared and ready to play.
            mIsMovieCued = false;
            mMediaPlayer.start();
            mStartedTime = System.currentTimeMillis();
            scheduleMovieCompletion();
        } else {
            // Cueing now.
            // Media player will start after cued.
            mRequestedToPlayOnPrepared = true;
            cueMovie();
        }
    }

    /**
     * メディアの再生中状態を取得します.
     *
     * @return 再生中なら true
     */
    public boolean isPlaying() {
        // Calling isPlaying on a player in the Error state is not allowed, so the flag check has
        // to come before the player call.
        if (mIsPlayerError || mMediaPlayer == null) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    private static WeakReference<LAppRenderer> sLive2DRenderer;

    public static void setLive2DRenderer(LAppRenderer renderer) {
        EffectMovieSurfacePlayer.sLive2DRenderer = new WeakReference<>(renderer);
    }

    public static void playLive2DEffect(Kind kind) {
        // setLive2DRenderer must have been called first; the weak reference lets the renderer be
        // collected, which leads to the log below.
        LAppRenderer renderer = sLive2DRenderer.get();
        if (renderer == null) {
            Log.e(TAG, "playLive2DEffect: LAppRenderer is null.", null);
            return;
        }

        // Only Lovely and ComeDown map to renderer effects; every other Kind is just logged.
        switch (kind) {
            case Lovely:
                renderer.getUpEffect().start();
                break;
            case ComeDown:
                renderer.getDownEffect().start();
                break;
            default:
                Log.i(TAG, "playLive2DEffect: Kind is not supported: " + kind.name());
        }
    }

    /**
     * 動画の種類.
     */
    public enum Kind {
        /**
         * Arguments are the raw resource, then movie length, fade-in and fade-out in milliseconds,
         * then aspect ratio and scale.
         */
        Lovely(R.raw.megumi_happy, 2188, 400, 388, 1280f / 720f, 1.00f),
        ComeDown(R.raw.megumi_sad, 2188, 400, 388, 1280f / 720f, 1.00f),
        GachaSingle(R.raw.megumi_hirameki_1, 4000, 0, 0, 1280f / 720f, 1.00f),
        GachaSet(R.raw.megumi_hirameki_2, 4000, 0, 0, 1280f / 720f, 1.00f),
        EventClear(R.raw.megumi_clear, 2000, 0, 0, 1280f / 720f, 1.00f);

        @RawRes
        private final int RESOURCE_ID;
        private final int MOVIE_LENGTH;
        private final int FADE_IN;
        private final int FADE_OUT;
        public final float ASPECT_RATIO;
        public final float SCALING_PERCENT;

        Kind(@RawRes int resource,
             int movieLength,
             int fadeIn,
             int fadeOut,
             float aspectRatio,
             float scalingPercent) {
            this.RESOURCE_ID = resource;
            this.MOVIE_LENGTH = movieLength;
            this.FADE_IN = fadeIn;
            this.FADE_OUT = fadeOut;
            this.ASPECT_RATIO = aspectRatio;
            this.SCALING_PERCENT = scalingPercent;
        }

        public Uri getResourceUri(Context context) {
            // Builds an android.resource URI from the package name and numeric resource id, which
            // MediaPlayer.create can open.
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + RESOURCE_ID);
        }

        public float calcCurrentAlpha(long startedTime, float maxAlpha) {
            long now = System.currentTimeMillis();
            long elapsed = now - startedTime;
            // For Lovely, fadeOutTime is 2188 - 388 = 1800, so the fade-out ends exactly at
            // MOVIE_LENGTH.
            int fadeOutTime = MOVIE_LENGTH - FADE_OUT;

            float alphaValue; // 0.0 -> 1.0
            // Lovely traced: elapsed 200 gives 200/400 = 0.5, 1000 gives 1.0, 1994 gives 1 -
            // 194/388 = 0.5; the result is then scaled by maxAlpha.
            if (elapsed < FADE_IN) {
                // IN
                alphaValue = (float) elapsed / (float) FADE_IN;
            } else if (elapsed < fadeOutTime) {
                // STAY
                alphaValue = 1.0f;
            } else {
                // OUT
                alphaValue = 1.0f - (float) (elapsed - fadeOutTime) / (float) FADE_OUT;
            }
            // Past the movie length the fade-out term drops below zero, so it is clamped to keep
            // alpha from going negative.
            if (alphaValue < 0.0f) {
                alphaValue = 0.0f;
            }

            return alphaValue * maxAlpha;
        }
    }

    private void createPlayer() {
        // Frees any previous player first, so rebuilding after an error never leaks a MediaPlayer.
        releasePlayer();

        Context context = MyApplication.getContext();
        // MediaPlayer.create returns an already prepared player, or null on failure.
        mMediaPlayer = MediaPlayer.create(context, mKind.getResourceUri(context));
        if (mMediaPlayer == null) {
            // Failed to create a MediaPlayer.
            mIsMovieCued = false;
            mIsPlayerError = true;
            return;
        }

        mMediaPlayer.setOnPreparedListener(mPlayerPreparedListener);
        mMediaPlayer.setOnErrorListener(mPlayerErrorListener);

        mMediaPlayer.setVolume(MOVIE_SOUND_VOLUME, MOVIE_SOUND_VOLUME);
        // When the GL side was built before this player, the existing Surface is attached here;
        // otherwise createSurface attaches it later.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }

        // Create already prepared the player, so it counts as cued without going through
        // onPrepared.
        mIsMovieCued = true;
        mIsPlayerError = false;
        // The completion listener is scheduled when playback starts, MOVIE_LENGTH ms after that.
        // The Handler binds to the constructing thread's Looper, so construction must run on a
        // Looper thread.
    }

    private void scheduleMovieCompletion() {
        // Removing first means that a restart replaces any pending completion instead of adding a
        // second one.
        mHandler.removeCallbacks(mMovieLengthElapsedListener);
        mHandler.postDelayed(mMovieLengthElapsedListener, mKind.MOVIE_LENGTH);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // Detaching outputs before release keeps the player from holding the Surface that
            // releaseSurface frees separately.
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.setSurface(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Cleared even with no player, so start() will not try to play a missing one.
        mIsMovieCued = false;
    }

    private void cueMovie() {
        // With no player nothing is prepared, and mRequestedToPlayOnPrepared stays as start() left
        // it.
        if (mMediaPlayer != null) {
            // Set false here so we won't call cueMovie() again and again.
            mIsMovieCued = false;
            mMediaPlayer.stop();    // Need to stop or can't seek.
            mMediaPlayer.prepareAsync();    // Listener will set mIsMovieCued true.
        }
    }

    private void createTexture(GL10 gl) {
        final int textureCount = 1;
        int[] textures = new int[textureCount];
        gl.glGenTextures(textureCount, textures, 0);
        mTextureId = textures[0];
        // Zero is never a generated texture name, so a failed glGenTextures leaves no Surface and
        // no buffers.
        if (mTextureId != 0) {
            // External OES textures allow only linear or nearest filtering and clamp-to-edge
            // wrapping, which are set below.
            gl.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
            gl.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

            createSurface();

            // Quad 2 wide and 2 × ASPECT_RATIO tall, centred at y = 1; with 1280/720 ≈ 1.778 it
            // spans y from about -0.778 to 2.778.
            float[] vertexArray = {
                    -1.0f, 1f - mKind.ASPECT_RATIO,
                    1.0f, 1f - mKind.ASPECT_RATIO,
                    1.0f, 1f + mKind.ASPECT_RATIO,
                    -1.0f, 1f + mKind.ASPECT_RATIO
            };
            float[] uvArray = {
                    0.0f, 0.0f, // lower left
                    1.0f, 0.0f, // lower right
                    1.0f, 1.0f, // upper right
                    0.0f, 1.0f  // upper left
            };
            // Two triangles sharing the 0–2 diagonal cover the quad; the six indices match the
            // count passed to glDrawElements.
            short[] indexArray = {
                    0, 1, 2,
                    0, 2, 3
            };

            mUvBuffer = BufferUtil.setupFloatBuffer(mUvBuffer, uvArray);
            mVertexBuffer = BufferUtil.setupFloatBuffer(mVertexBuffer, vertexArray);
            mIndexBuffer = BufferUtil.setupShortBuffer(mIndexBuffer, indexArray);
        }
    }

    private void createSurface() {
        // The SurfaceTexture is bound to the external texture, so video frames written to mSurface
        // reach mTextureId.
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurface = new Surface(mSurfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    private void deleteTexture(GL10 gl) {
        if (mUvBuffer != null) {
            // clear() only resets position and limit; dropping the reference is what lets the
            // buffer go.
            mUvBuffer.clear();
            mUvBuffer = null;
        }
        if (mVertexBuffer != null) {
            mVertexBuffer.clear();
            mVertexBuffer = null;
        }
        if (mIndexBuffer != null) {
            mIndexBuffer.clear();
            mIndexBuffer = null;
        }

        releaseSurface();

        // A null gl skips the delete but still releases the Surface and buffers above.
        if (mTextureId != 0 && gl != null) {
            final int textureCount = 1;
            int[] textures = {mTextureId};
            gl.glDeleteTextures(textureCount, textures, 0);
        }
    }

    private void releaseSurface() {
        // The player is detached before the Surface it renders into is released.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    //////////////////// OpenGL ////////////////////

    public void glOnSurfaceCreated(GL10 gl) {
        // Only the Surface objects are released here, since texture names from an earlier GL
        // context are not valid to delete in a new one.
        releaseSurface();
        createTexture(gl);
    }

    public void glOnSurfaceChanged(GL10 gl) {
        // Rebuilds the texture, Surface and buffers from scratch, reattaching the new Surface to
        // the player.
        deleteTexture(gl);
        createTexture(gl);
    }

    public void glOnDrawFrame(GL10 gl) {
        if (!isPlaying()) {
            return;
        }
        if (mSurfaceTexture == null) {
            return;
        }

        // Latches the newest decoded frame into the texture; this must run on the GL thread that
        // owns the context.
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mMatrix);

        gl.glPushMatrix();
        // Loads the SurfaceTexture transform, which maps texture coordinates for the current
        // frame, into whichever matrix mode is active.
        gl.glLoadMatrixf(mMatrix, 0);

        gl.glEnable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        // The colour's alpha carries the fade, blended through GL_SRC_ALPHA.
        gl.glColor4f(1.0f, 1.0f, 1.0f, mKind.calcCurrentAlpha(mStartedTime, mMaxAlpha));
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mUvBuffer);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertexBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
        // Leaves blending set to ONE, ONE_MINUS_SRC_ALPHA when drawing finishes.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDisable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        gl.glPopMatrix();
    }

}
