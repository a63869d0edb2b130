/*
 * Older variant that plays the effect through a VideoView's MediaPlayer callbacks instead of a
 * Surface player, with the fade always peaking at full opacity. showAndStart stores only the kind
 * ordinal, and onCreate resolves it into mKind. onPrepared starts the fade timer and then
 * playback. Completion or error posts mOnMovieFinish to the UI thread, which notifies the weak
 * listener, detaches any VideoView callbacks, stops the timer and removes the fragment. A null
 * mKind sends the fragment straight to the finish path in onResume.
 */
package com.velnotra.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.velnotra.megumi.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class EffectMovieFragmentKai extends Fragment {
    private static final String TAG = EffectMovieFragmentKai.class.getName();

    private static final String ARGS_KIND = "kind";

    /**
     * Fixed peak opacity passed to calcCurrentAlpha in place of a caller-supplied value.
     */
    private static final float ALPHA_MAX = 1.0f;

    public interface OnEffectFinishedListener {
        void onEffectFinished(EffectMovieSurfacePlayer.Kind kind);
    }

    private ViewGroup mRootViewGroup;
    private VideoView mVideoView;
    private EffectMovieSurfacePlayer.Kind mKind;
    private Timer mTimer;
    private long mStartedTime;
    /**
     * Held weakly so the caller can be collected, and set only by showAndStart.
     */
    private WeakReference<OnEffectFinishedListener> mListener;

    private MediaPlayer.OnPreparedListener mPrepared = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The fade clock is started right before playback begins.
            createTimer();
            mp.start();
        }
    };

    private MediaPlayer.OnCompletionListener mCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Finishing is posted to the UI thread, where view changes and fragment transactions
            // are made.
            getActivity().runOnUiThread(mOnMovieFinish);
        }
    };

    private MediaPlayer.OnErrorListener mError = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            getActivity().runOnUiThread(mOnMovieFinish);
            Log.e(TAG, "onError: what = " + what + ", extra = " + extra, null);
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion, and finishing runs once.
            return true;
        }
    };

    private Runnable mApplyAlpha = new Runnable() {
        @Override
        public void run() {
            if (mRootViewGroup != null) {
                float alpha = mKind.calcCurrentAlpha(mStartedTime, ALPHA_MAX);
                mRootViewGroup.setAlpha(alpha);
            }
        }
    };

    private Runnable mOnMovieFinish = new Runnable() {
        @Override
        public void run() {
            // The listener is told only when a kind was resolved. The null-kind path from onResume
            // just dismisses.
            if (mKind != null) {
                OnEffectFinishedListener l = mListener.get();
                if (l != null) {
                    l.onEffectFinished(mKind);
                }
            }
            if (mVideoView != null) {
                // Clearing the callbacks and the URI stops further player events from reaching a
                // fragment that is being removed.
                mVideoView.setOnPreparedListener(null);
                mVideoView.setOnCompletionListener(null);
                mVideoView.setOnErrorListener(null);
                mVideoView.setVideoURI(null);
            }

            deleteTimer();

            dismiss(getFragmentManager());
        }
    };

    public static void showAndStart(@NonNull Activity owner, @IdRes int rootId, @NonNull  EffectMovieSurfacePlayer.Kind kind, @Nullable OnEffectFinishedListener listener) {
        View v = owner.findViewById(rootId);
        if (v == null || !(v instanceof ViewGroup)) {
            Log.e(TAG, "showAndStart: root ViewGroup not found.", null);
            return;
        }

        Bundle args = new Bundle();
        args.putInt(ARGS_KIND, kind.ordinal());

        EffectMovieFragmentKai f = new EffectMovieFragmentKai();
        f.setArguments(args);
        f.mListener = new WeakReference<>(listener);
        f.show(owner.getFragmentManager(), rootId);
    }

    private void show(FragmentManager mgr, @IdRes int rootId) {
        FragmentTransaction tr = mgr.beginTransaction();
        tr.add(rootId, this);
        // A plain commit requires that the activity has not yet saved its state.
        tr.commit();
    }

    private void dismiss(FragmentManager mgr) {
        // View references are dropped before removal, so late alpha ticks see null and do nothing.
        mVideoView = null;
        mRootViewGroup = null;

        FragmentTransaction tr = mgr.beginTransaction();
        tr.remove(this);
        tr.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            final EffectMovieSurfacePlayer.Kind[] kinds = EffectMovieSurfacePlayer.Kind.values();
            final int ordinal = args.getInt(ARGS_KIND, -1);
            // Only an ordinal within the enum's range resolves to a kind. Anything else leaves
            // mKind null.
            if (0 <= ordinal && ordinal < kinds.length) {
                mKind = kinds[ordinal];
                return;
            }
        }

        mKind = null;
    }

    @SuppressLint("InflateParams")
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootViewGroup = (ViewGroup)inflater.inflate(R.layout.fragment_effect_movie, container, false);
        if (mKind != null) {
        }
        return mRootViewGroup;
    }

    private void createTimer() {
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

        if (mKind == null) {
            // With no valid kind, the fragment finishes immediately without playing anything.
            mOnMovieFinish.run();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the timer is stopped here. The VideoView cleanup happens in mOnMovieFinish.
        deleteTimer();

        Log.i(TAG, "onDestroy");
    }
}
