/*
 * Plays a movie asset into an OpenGL texture through a SurfaceTexture and reports a fade level for
 * each rendered frame. play() builds the texture, surface and MediaPlayer chain and starts
 * asynchronous preparation. MediaPlayerCallback starts playback once prepared, and
 * MyFrameAvailableListener marks new frames and restarts the clock on the first one. The render
 * side calls updateTexImage() each frame to latch the latest frame and get the fade factor;
 * release() tears the chain down and must run before another play() is accepted. Completion and
 * errors travel as messages to MyHandler on the main looper, which passes at most one of them per
 * playback to the Callback.
 */
package com.velnotra.event;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SurfaceTextureMediaPlayer {

    public interface Callback {
        void onPlaybackComplete();
        void onError(int what, int extra);
    }

    @Nullable   private SurfaceTexture          mTexture;
    @Nullable   private Surface                 mSurface;
    @Nullable   private MediaPlayer             mPlayer;

    /**
     * Set by the frame listener and consumed with getAndSet in updateTexImage, so each new frame
     * is latched once.
     */
    private final AtomicBoolean mIsFrameAvailable;
    private final MediaPlayerCallback           mMediaPlayerCallback;
    private final MyFrameAvailableListener      mFrameAvailableListener;
    private final MyHandler                     mHandler;
    /**
     * False until the first frame arrives; until then updateTexImage returns 0 and does not touch
     * the texture.
     */
    private volatile boolean mReallyStarted;
    /**
     * Wall-clock start in milliseconds, reset on the first frame so that preparation time is not
     * counted against the fades.
     */
    private volatile long    mStarted;
    /**
     * Movie length and fade durations in milliseconds, copied from the EffectMovie in play().
     */
    private int     mLength;
    private int     mFadeIn;
    private int     mFadeOut;

    public SurfaceTextureMediaPlayer(@Nullable final Callback listener) {
        mTexture                = null;
        mSurface                = null;
        mPlayer                 = null;
        mIsFrameAvailable       = new AtomicBoolean(false);
        mMediaPlayerCallback    = new MediaPlayerCallback();
        mFrameAvailableListener = new MyFrameAvailableListener();
        mHandler                = new MyHandler(listener);
    }

    private void playbackCompleteEvent() {
        mHandler.sendMessage(mHandler.obtainMessage(MyHandler.MSG_PLAY_COMPLETE, 0, 0));
    }

    private void errorEvent(final int what, final int extra) {
        mHandler.sendMessage(mHandler.obtainMessage(MyHandler.MSG_ERROR, what, extra));
    }

    public void play(final @NonNull Context c, final @NonNull EffectMovie sourceEnum, final int destTexture) {
        // Ignored while a previous playback still holds its objects, or when destTexture is 0,
        // which is not a valid texture name; callers must call release() first.
        if (mTexture != null || mSurface != null || mPlayer != null || destTexture == 0) {
            return;
        }
        // The reset is queued on the same looper ahead of any completion or error from this
        // playback, so the one-shot guard in MyHandler is cleared before they arrive.
        mHandler.sendEmptyMessage(MyHandler.MSG_RESET);
        mIsFrameAvailable.set(false);
        mStarted = System.currentTimeMillis();
        mReallyStarted = false;
        mLength = sourceEnum.getMovieLengthMillis();
        mFadeIn = sourceEnum.getFadeInMillis();
        mFadeOut = sourceEnum.getFadeOutMillis();
        // Frames decoded into the Surface become visible in the GL texture only when
        // updateTexImage() is called.
        mTexture = new SurfaceTexture(destTexture);
        mTexture.setOnFrameAvailableListener(mFrameAvailableListener);
        mSurface = new Surface(mTexture);
        mPlayer = new MediaPlayer();
        mPlayer.reset();
        final float v = sourceEnum.getSoundVolume();
        mPlayer.setVolume(v, v);
        mPlayer.setSurface(mSurface);
        mPlayer.setOnPreparedListener(mMediaPlayerCallback);
        mPlayer.setOnCompletionListener(mMediaPlayerCallback);
        mPlayer.setOnErrorListener(mMediaPlayerCallback);
        try {
            mPlayer.setDataSource(c, sourceEnum.getURI(c));
            // prepareAsync returns at once, and onPrepared starts playback later.
            mPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            // A setup failure is reported like a player error, with what and extra both 0; the
            // objects stay allocated until release().
            errorEvent(0, 0);
        }
    }

    public void release() {
        mIsFrameAvailable.set(false);
        if (mPlayer != null) {
            // The surface and listeners are detached before the player is released, and the player
            // is released before the Surface and SurfaceTexture it draws into.
            mPlayer.setSurface(null);
            mPlayer.setOnPreparedListener(null);
            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnErrorListener(null);
            mPlayer.release();
            mPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mTexture != null) {
            mTexture.setOnFrameAvailableListener(null);
            mTexture.release();
            mTexture = null;
        }
    }

    float updateTexImage(final float[] mtx) {
        float f = 0;
        if (mTexture != null && mReallyStarted) {
            final int t = (int) (System.currentTimeMillis() - mStarted);
            // Example with length 10000, fade-in 1000 and fade-out 2000: t = 500 gives 0.5, t =
            // 5000 gives 1, t = 9000 gives (10000 - 9000) / 2000 = 0.5, and t >= 10000 gives 0.
            // For non-negative t, a zero fade-in or fade-out leaves its branch unreachable, so
            // neither division is by zero.
            f = t < mFadeIn ? Math.min(t / (float) mFadeIn, 1) :
                    t < (mLength - mFadeOut) ? 1 :
                            t < mLength ? Math.max((mLength - t) / (float) mFadeOut, 0) :
                                    0;
            // Once time runs out, a completion is posted on every call and no further frames are
            // latched; MyHandler passes only the first of those completions on.
            if (t >= mLength) {
                playbackCompleteEvent();
            } else
                if (mIsFrameAvailable.getAndSet(false)) {
                // SurfaceTexture.updateTexImage needs the GL context that owns the texture to be
                // current, so this method must be called on the render thread.
                mTexture.updateTexImage();
                // mtx is written only when a new frame was latched; otherwise it keeps its
                // previous contents.
                mTexture.getTransformMatrix(mtx);
            }
        }
        return f;
    }

    private static abstract class GLSurfaceView {
        public abstract void setRenderer(android.opengl.GLSurfaceView.Renderer r);
        public abstract void SurfaceView_setZOrderOnTop(boolean onTop);
        public abstract void SurfaceHolder_setFormat(int format);
    }

    private final class MyFrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // The frame listener may be called on any thread, which is why this state is held in
            // an atomic flag and volatile fields.
            mIsFrameAvailable.set(true);
            if (!mReallyStarted) {
                mReallyStarted = true;
                mStarted = System.currentTimeMillis();
            }
        }
    }

    private final class MediaPlayerCallback implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Playback starts as soon as preparation finishes, while the fade clock waits for the
            // first frame.
            mp.start();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Completion reported by the player only stops frame latching; the Callback is driven
            // by the clock in updateTexImage instead.
            mIsFrameAvailable.set(false);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mIsFrameAvailable.set(false);
            errorEvent(what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }
    }

    private static final class MyHandler extends Handler {

        private static final int MSG_PLAY_COMPLETE    = 0;
        private static final int MSG_ERROR            = 1;
        private static final int MSG_RESET            = 2;

        /**
         * The handler does not keep the callback alive; once it is collected, incoming messages
         * are dropped and mSend stays false.
         */
        private final WeakReference<SurfaceTextureMediaPlayer.Callback> mListener;
        /**
         * True once a completion or an error has been delivered for the current playback.
         */
        private boolean mSend;

        private MyHandler(@Nullable final SurfaceTextureMediaPlayer.Callback listener) {
            // Bound to the main looper, so callbacks run on the main thread whichever thread
            // posted the event.
            super(Looper.getMainLooper());
            mListener   = new WeakReference<>(listener);
            mSend       = false;
        }

        @Override
        public void handleMessage(final Message msg) {
            // Only the first completion or error for each playback reaches the callback. mSend is
            // cleared when play() starts a new playback.
            if (msg.what == MSG_RESET) {
                mSend = false;
                return;
            }
            if (mSend) {
                super.handleMessage(msg);
                return;
            }
            final SurfaceTextureMediaPlayer.Callback l = mListener.get();
            if (l == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
            case MSG_PLAY_COMPLETE:
                l.onPlaybackComplete();
                mSend = true;
                break;
            case MSG_ERROR:
                l.onError(msg.arg1, msg.arg2);
                mSend = true;
                break;
            default:
                super.handleMessage(msg);
                break;
            }
        }
    }
}
