/*
 * Plays an effect movie through EffectMovieSurfacePlayer on a TextureView inside a fragment that
 * is added to a caller-chosen ViewGroup, while a timer fades the root view in along the alpha
 * curve of the chosen Kind. showAndStart packs the kind ordinal, background color and maximum
 * alpha into the arguments, and onCreate rebuilds the player from them. When the texture's surface
 * becomes available, the surface is handed to the player, the view is resized, the fade timer
 * starts and playback begins. Natural completion, a tap, or a missing kind at resume all go
 * through mFinishListener, which notifies the weakly held listener, releases the player, surface
 * and timer, and removes the fragment. A null mEffect means there is nothing left to play.
 */
package com.velnotra.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.velnotra.megumi.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class EffectMovieFragment extends Fragment {
    private static final String TAG = EffectMovieFragment.class.getName();

    private static final String ARGS_KIND = "kind";
    private static final String ARGS_COLOR = "color";
    private static final String ARGS_ALPHA = "alpha";

    public interface OnEffectFinishedListener {
        void onEffectFinished(EffectMovieSurfacePlayer.Kind kind);
    }

    private ViewGroup mRootViewGroup;
    private EffectMovieSurfacePlayer mEffect;
    private Surface mSurface;
    private Timer mTimer;
    /**
     * Wall-clock start of the fade, set in createTimer and passed to calcCurrentAlpha on every
     * tick.
     */
    private long mStartedTime;
    private float mMaxAlpha;
    /**
     * Held weakly so the fragment does not keep the caller alive. It is set only by showAndStart,
     * so a fragment recreated by the system has it null, which the finish listener checks for.
     */
    private WeakReference<OnEffectFinishedListener> mListener;

    private final View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap ends the effect early through the same path as natural completion.
            mFinishListener.onMovieCompletion(mEffect.getKind());
        }
    };

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The player gets its surface first, then the view is sized, and the fade clock starts
            // just before playback.
            setSurface(surface);
            fixAspectRatio(width);
            createTimer();
            mEffect.start();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            setSurface(surface);
            fixAspectRatio(width);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself, since the
            // Surface wrapper has already been released here.
            removeSurface();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // nop.
        }
    };

    private Runnable mApplyAlpha = new Runnable() {
        @Override
        public void run() {
            // Ticks can still arrive after completion has cleared these fields, so they are
            // checked before use.
            if (mRootViewGroup != null && mEffect != null) {
                float alpha = mEffect.getKind().calcCurrentAlpha(mStartedTime, mMaxAlpha);
                mRootViewGroup.setAlpha(alpha);
            }
        }
    };

    private EffectMovieSurfacePlayer.OnMovieCompletionListener mFinishListener = new EffectMovieSurfacePlayer.OnMovieCompletionListener() {
        @Override
        public void onMovieCompletion(EffectMovieSurfacePlayer.Kind kind) {
            // mEffect is null when the effect has already finished or was never created, for
            // example on the onResume path with a null kind. In that case only the cleanup and
            // dismiss steps run.
            if (mEffect != null) {
                OnEffectFinishedListener l = mListener != null ? mListener.get() : null;
                if (l != null) {
                    l.onEffectFinished(kind);
                }
                mEffect.tearDown(null);
            }

            removeSurface();
            deleteTimer();

            mEffect = null;
            mRootViewGroup = null;

            // dismiss uses commitAllowingStateLoss, so the removal still goes through when this
            // callback arrives after the activity saved its state.
            dismiss(getFragmentManager());
        }
    };

    public static void showAndStart(@NonNull Activity owner, @IdRes int rootId, @NonNull EffectMovieSurfacePlayer.Kind kind
            , @Nullable OnEffectFinishedListener listener
            , @ColorInt int color, float alpha) {
        View v = owner.findViewById(rootId);
        // Returns without adding anything if rootId does not name a ViewGroup, so the listener is
        // never called.
        if (v == null || !(v instanceof ViewGroup)) {
            Log.e(TAG, "showAndStart: root ViewGroup not found.", null);
            return;
        }

        Bundle args = new Bundle();
        // The Kind travels as its ordinal, and onCreate range-checks it back into a value.
        args.putInt(ARGS_KIND, kind.ordinal());
        args.putInt(ARGS_COLOR, color);
        args.putFloat(ARGS_ALPHA, alpha);

        EffectMovieFragment f = new EffectMovieFragment();
        f.setArguments(args);
        // The listener is set on the instance rather than in the arguments because it cannot be
        // stored in a Bundle.
        f.mListener = new WeakReference<>(listener);
        f.show(owner.getFragmentManager(), rootId);
    }

    private void show(FragmentManager mgr, @IdRes int rootId) {
        FragmentTransaction tr = mgr.beginTransaction();
        tr.add(rootId, this);
        tr.commitAllowingStateLoss();
    }

    private void dismiss(FragmentManager mgr) {
        FragmentTransaction tr = mgr.beginTransaction();
        tr.remove(this);
        tr.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            final EffectMovieSurfacePlayer.Kind[] kinds = EffectMovieSurfacePlayer.Kind.values();
            final int ordinal = args.getInt(ARGS_KIND, -1);
            // A missing alpha reads as 0.
            mMaxAlpha = args.getFloat(ARGS_ALPHA);
            if (0 <= ordinal && ordinal < kinds.length) {

                // A valid ordinal, such as 0 when there are three kinds, builds the player. Any
                // other value falls through to a null mEffect.
                mEffect = new EffectMovieSurfacePlayer(kinds[ordinal], mMaxAlpha, mFinishListener);
                return;
            }
        }

        mEffect = null;
    }

    @SuppressLint("InflateParams")
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing color key reads as 0, which equals Color.TRANSPARENT, so in that case no
        // background is set.
        int color = Color.TRANSPARENT;
        Bundle args = getArguments();
        if (args != null) {
            color = args.getInt(ARGS_COLOR);
        }

        mRootViewGroup = (ViewGroup)inflater.inflate(R.layout.fragment_effect_movie, container, false);
        if (color != Color.TRANSPARENT) {
            mRootViewGroup.setBackgroundColor(color);
        }
        if (mEffect != null) {
            // The surface listener is attached only when a player exists. Otherwise onResume
            // finishes the fragment straight away.
            final TextureView tv = (TextureView)mRootViewGroup.findViewById(R.id.frgm_effect_texture_view);
            tv.setSurfaceTextureListener(mSurfaceTextureListener);
            tv.setOpaque(false);
        }
        // The view starts fully transparent and the timer's alpha ticks fade it in.
        mRootViewGroup.setAlpha(0);
        mRootViewGroup.setOnClickListener(mOnClick);
        return mRootViewGroup;
    }

    private void setSurface(SurfaceTexture st) {
        if (mEffect != null) {
            // On a size change the previous wrapper is released before it is replaced, so only one
            // Surface is held at a time.
            if (mSurface != null) {
                mSurface.release();
            }
            mSurface = new Surface(st);
            mEffect.setSurface(mSurface);
        }
    }

    private void removeSurface() {
        if (mEffect != null) {
            // The player is detached before the surface it draws to is released.
            mEffect.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void fixAspectRatio(int width) {
        if (mRootViewGroup != null) {
            View tv = mRootViewGroup.findViewById(R.id.frgm_effect_texture_view);
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.width = width;
            // Height is width times ASPECT_RATIO, truncated. For example, width 1080 and ratio
            // 0.5625 give 607.
            lp.height = (int)(width * mEffect.getKind().ASPECT_RATIO);
            tv.setLayoutParams(lp);
        }
    }

    private void createTimer() {
        // The timer runs on a daemon thread, so each tick posts mApplyAlpha to the UI thread where
        // views can be touched. A 16 ms period is about 62 ticks per second.
        mTimer = new Timer(true);
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(mApplyAlpha);
            }
        }, 0, 16); // about 60Hz
        mStartedTime = System.currentTimeMillis();
    }

    private void deleteTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mEffect == null) {
            // With no valid kind, the fragment finishes at once with a null kind. The listener is
            // not called because mEffect is null.
            mFinishListener.onMovieCompletion(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Repeats the completion cleanup for a fragment destroyed before its movie ended. Each
        // step tolerates fields that are already cleared.
        deleteTimer();
        if (mEffect != null) {
            mEffect.tearDown(null);
        }
        removeSurface();
        mEffect = null;
        mRootViewGroup = null;

        Log.i(TAG, "onDestroy");
    }
}
