/*
 * Plays an effect movie in a GL surface laid over the activity content and removes itself when
 * playback ends or fails, or when the overlay is tapped. show() passes the effect name and the
 * fit/fill flag as arguments and adds the fragment to android.R.id.content, and onCreateView sizes
 * the view to a 9:16 box. On the GL thread, MyRenderer creates the media renderer, and each frame
 * posts play() to the UI thread until a player exists. dismiss() runs once: it releases the player
 * and renderer under a lock on mRenderer, which onDrawFrame also holds, then removes the fragment
 * and notifies the listener.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnotra.event.EffectMovie;
import com.velnotra.event.MediaPlayerGLSurfaceViewRenderer;
import com.velnotra.event.SurfaceTextureMediaPlayer;
import com.velnotra.megumi.R;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * エフェクト動画を全画面に対してFIT或いはFULLで再生します。
 * 背景は透過されるので表示後の背景はシースルーになります。
 * <p>
 * 毎回新規作成し、画像をレンダリングした後自身破棄されます。
 */
public class EffectMovieFragment extends Fragment {

    private static final String ARG_EFFECT = "effect";
    private static final String ARG_CIRCUMSCRIBED = "circumscribed";

    @Nullable
    private GLSurfaceView mView = null;
    @Nullable
    private MediaPlayerGLSurfaceViewRenderer mMediaRenderer = null;
    @Nullable
    private SurfaceTextureMediaPlayer mPlayer = null;
    @Nullable
    private WeakReference<OnDismissListener> mListener = null;

    private final MyOnClickListener mOnClickListener = new MyOnClickListener();
    private final MyRenderer mRenderer = new MyRenderer();
    private final SurfaceTextureMediaPlayer.Callback mCallback = new MyCallback();
    /**
     * A tap and a playback end can both call dismiss, so this flag keeps the teardown to a single
     * run.
     */
    private boolean mDismissed = false;

    /**
     * 動画の再生を開始します。
     *
     * @param owner        親となるActivity。
     * @param effect       再生する動画の種類。
     * @param circumscribe trueを設定するとFULL, falseを設定するとFIT。
     * @param listener     再生完了時等のイベントリスナーを関係する場合に指定します。
     *                     リスナーによりActivityへの参照が保持される可能性がある為、クリア処理等は適宜行ってください。
     */
    public static void show(@NonNull Activity owner, @NonNull EffectMovie effect, boolean circumscribe, @Nullable OnDismissListener listener) {
        EffectMovieFragment fragment = new EffectMovieFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EFFECT, effect.name());
        args.putBoolean(ARG_CIRCUMSCRIBED, circumscribe);
        fragment.setArguments(args);
        // Set on the instance, not in the arguments, so a fragment the system recreates has no
        // listener; even a null listener is wrapped here.
        fragment.mListener = new WeakReference<>(listener);
        FragmentManager manager = owner.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Adding to the content root makes the overlay cover the whole content area and makes it
        // the container passed to onCreateView.
        transaction.add(android.R.id.content, fragment, "effect_movie_fragment");
        transaction.commit();
    }

    /*
     * Fragmentのライフサイクル中にGLViewのリサイズを適用する為、CreateViewを使用する
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses the container's current size, so the content view must already be laid out.
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();

        int movieWidth;
        int movieHeight;
        // Width over height, 9:16. Example: a 1080x1920 container gives screenRatio 0.5625; FULL
        // yields 1080x1920 and FIT yields 1080x1920.
        float movieRatio = 0.5625f;
        float screenRatio = (float) containerWidth / (float) containerHeight;

        //表示サイズ調整
        if (getArguments().getBoolean(ARG_CIRCUMSCRIBED)) {
            // FULL covers the container and may overflow it: for a 1080x1600 container (ratio
            // 0.675), 0.5625 <= 0.675, so width stays 1080 and height becomes 1920.
            if (movieRatio <= screenRatio) {
                movieWidth = containerWidth;
                movieHeight = (int) ((float) movieWidth / movieRatio);
            } else {
                movieHeight = containerHeight;
                movieWidth = (int) ((float) movieHeight * movieRatio);
            }
        } else {
            // FIT stays inside the container: for the same 1080x1600 container, 0.5625 < 0.675, so
            // height stays 1600 and width becomes (int)(1600 * 0.5625) = 900.
            if (movieRatio >= screenRatio) {
                movieWidth = containerWidth;
                movieHeight = (int) ((float) movieWidth / movieRatio);
            } else {
                movieHeight = containerHeight;
                movieWidth = (int) ((float) movieHeight * movieRatio);
            }
        }

        //透過する為にLayoutのbackgroundを透明にする
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.fragment_effect_movie, container, false);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.width = movieWidth;
        params.height = movieHeight;
        content.setLayoutParams(params);
        // The GL surface reports to MyRenderer, which creates the media renderer and starts
        // playback.
        mView = MediaPlayerGLSurfaceViewRenderer.createView(inflater.getContext(), mRenderer);
        content.addView(mView);

        //クリックイベントで非表示
        content.setOnClickListener(mOnClickListener);
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        //ライフサイクルに併せて再生再開
        if (mView != null) {
            // A GLSurfaceView needs its onResume and onPause driven by the host lifecycle to
            // resume and pause its GL thread; after dismiss mView is null and this is skipped.
            mView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //ライフサイクルに併せて再生停止
        if (mView != null) {
            mView.onPause();
        }
    }


    private void play() {
        //SurfaceTextureへ内部の描画が完了しているので、動画の再生を開始
        if (mMediaRenderer != null && mMediaRenderer.isTextureSet() && mPlayer == null) {
            Activity activity = getActivity();
            if (activity != null) {
                // The effect round-trips through the arguments as a name, written with name() in
                // show() and read back with valueOf.
                EffectMovie movie = EffectMovie.valueOf(getArguments().getString(ARG_EFFECT));
                mMediaRenderer.setMovieProperties(movie, 0.9f);
                mPlayer = new SurfaceTextureMediaPlayer(mCallback);
                mPlayer.play(activity, movie, mMediaRenderer.getTextureName());
            }
        }
    }

    private void dismiss() {
        // Later calls return at once.
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        //各種解放処理
        synchronized (mRenderer) {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            if (mMediaRenderer != null) {
                mMediaRenderer.requestRelease();
                mMediaRenderer = null;
            }
        }
        // With mView null, onResume and onPause stop forwarding to the surface.
        mView = null;

        //Fragment自体を削除
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();

        // 完了通知
        if (mListener != null) {
            OnDismissListener listener = mListener.get();
            if (listener != null) {
                EffectMovie movie = EffectMovie.valueOf(getArguments().getString(ARG_EFFECT));
                listener.onDismiss(movie);
            }
        }
    }

    private final class MyCallback implements SurfaceTextureMediaPlayer.Callback {

        @Override
        public void onPlaybackComplete() {
            dismiss();
        }

        @Override
        public void onError(int what, int extra) {
            // The error codes are ignored; an error ends the overlay the same way completion does.
            dismiss();
        }
    }

    private final class MyRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Created only once; a surface created again reuses the same renderer but still calls
            // its onSurfaceCreated.
            if (mMediaRenderer == null) {
                //透過するのでネガポジは行わない
                mMediaRenderer = new MediaPlayerGLSurfaceViewRenderer(false);
            }

            //SurfaceTexture作成
            mMediaRenderer.onSurfaceCreated();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            if (mMediaRenderer != null) {
                mMediaRenderer.onSurfaceChanged(width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            //動画再生開始
            if (mPlayer == null) {
                // play() reads fragment state and arguments, so it is posted to the UI thread;
                // until mPlayer is set, each frame posts another attempt.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            play();
                        }
                    });
                }
            }
            //フレームを描画
            synchronized (mRenderer) {
                if (mMediaRenderer != null) {
                    // mPlayer can still be null here before playback has started.
                    mMediaRenderer.onDrawFrame(mPlayer);
                }
            }
        }
    }

    private final class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss(@NonNull EffectMovie effect);
    }
}
