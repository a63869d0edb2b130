/*
 * Plays a popup animation for one of three status icons inside a given container.
 * startIconAnimation shows the chosen icon and fades and scales it in. It then either fades the
 * icon out after a one-second pause or, when repeating, pulses it between full and 85% size until
 * endIconAnimation asks it to stop. The flags are shared between these calls and the animation
 * listeners: mIsActivated gates the fade-out, mIsScaleMax tracks the pulse so the fade-out starts
 * from the current size, and mRequestToExit defers a stop to the next reversal.
 * deleteStatusIconPopUp drops the views, so it must be the last call.
 */
package com.velnotra.megumi.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.velnotra.common.Common;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

/**
 * ステータスアイコンのポップアップ表示を制御
 *
 */
public class StatusIconPopUp {
    /**
     * Icon kinds for startIconAnimation; any other value changes no icon's visibility and starts
     * no animation.
     */
    public static final int ICON_COMMUNICATION = 0;
    public static final int ICON_QUESTION = 1;
    public static final int ICON_TALK = 2;

    private static final int FADE_IN_DURATION = 200;
    private static final int FADE_OUT_DURATION = 300;
    private static final int REPEAT_DURATION = 500;
    /**
     * Fade-in grows from MIDDLE to MAX, the pulse swings between MAX and MIDDLE, and fade-out
     * shrinks to MIN.
     */
    private static final float MAX_SCALE = 1.0f;
    private static final float MIDDLE_SCALE = 0.85f;
    private static final float MIN_SCALE = 0.5f;
    /**
     * Value of mId before any icon is chosen; execAnimation does nothing for it.
     */
    private static final int ICON_INVALID = -1;

    /**
     * True from the start of a fade-in until a fade-out ends; endIconAnimation(int) does nothing
     * while it is false.
     */
    private boolean mIsActivated;
    private boolean mIsRepeating;
    /**
     * Starts true because fade-in ends at MAX_SCALE; flipped on each pulse reversal.
     */
    private boolean mIsScaleMax;
    /**
     * Set by endIconAnimation() during a pulse and consumed at the next reversal.
     */
    private boolean mRequestToExit;
    private int mId;
    private ViewGroup mView;
    private ImageView mComm;
    private ImageView mQues;
    private ImageView mTalk;

    /**
     * The container must hold the three popup image ids; it starts hidden.
     */
    StatusIconPopUp(ViewGroup view) {
        mView = view;
        mComm = (ImageView)mView.findViewById(R.id.image_popicon_commu);
        mQues = (ImageView)mView.findViewById(R.id.image_popicon_question);
        mTalk = (ImageView)mView.findViewById(R.id.image_popicon_talk);
        mIsActivated = false;
        mIsRepeating = false;
        mIsScaleMax = true;
        mRequestToExit = false;
        mId = ICON_INVALID;
        //最初は非表示
        mView.setVisibility(View.GONE);
    }

    //画面回転時処理
    public void resetSize() {
        Common mCmn = MyApplication.getCommon();
        // Rotation scales are capped at 1.0 so icons never exceed their 256-pixel base; a scale of
        // 0.75 gives 192.
        float screenScaleH = Math.min(mCmn.g_fRotationScreenScaleH, 1.0f);
        float screenScaleW = Math.min(mCmn.g_fRotationScreenScaleW, 1.0f);
        ImageView comu = (ImageView)mView.findViewById(R.id.image_popicon_commu);
        ImageView ques = (ImageView)mView.findViewById(R.id.image_popicon_question);
        ImageView talk = (ImageView)mView.findViewById(R.id.image_popicon_talk);

        ViewGroup.LayoutParams comuLayout = comu.getLayoutParams();
        comuLayout.height = (int)(256 * screenScaleH);
        comuLayout.width = (int)(256 * screenScaleW);
        comu.setLayoutParams(comuLayout);

        ViewGroup.LayoutParams quesLayout = ques.getLayoutParams();
        quesLayout.height = (int)(256 * screenScaleH);
        quesLayout.width = (int)(256 * screenScaleW);
        ques.setLayoutParams(comuLayout);

        ViewGroup.LayoutParams talkLayout = talk.getLayoutParams();
        talkLayout.height = (int)(256 * screenScaleH);
        talkLayout.width = (int)(256 * screenScaleW);
        talk.setLayoutParams(comuLayout);
    }

    /**
     * Detaches animations from all three icons, whichever one is showing.
     */
    private void removeAnimation() {
        mComm.setAnimation(null);
        mQues.setAnimation(null);
        mTalk.setAnimation(null);
    }

    // アニメーションの停止、viewへの参照を削除
    public void deleteStatusIconPopUp() {
        // Animations are removed while the references still exist; after this call any other
        // method would reach null views.
        removeAnimation();
        mView = null;
        mComm = null;
        mQues = null;
        mTalk = null;
    }

    /**
     * Runs the animation on the icon picked by the last switchImageVisible; with an invalid mId
     * nothing runs.
     */
    private void execAnimation(Animation what) {
        switch(mId) {
        case ICON_COMMUNICATION:
            mComm.startAnimation(what);
            break;
        case ICON_QUESTION:
            mQues.startAnimation(what);
            break;
        case ICON_TALK:
            mTalk.startAnimation(what);
            break;
        }
    }

    private void switchImageVisible(int id) {
        mId = id;
        switch(id) {
        case ICON_COMMUNICATION:
            mComm.setVisibility(View.VISIBLE);
            mQues.setVisibility(View.GONE);
            mTalk.setVisibility(View.GONE);
            break;
        case ICON_QUESTION:
            mComm.setVisibility(View.GONE);
            mQues.setVisibility(View.VISIBLE);
            mTalk.setVisibility(View.GONE);
            break;
        case ICON_TALK:
            mComm.setVisibility(View.GONE);
            mQues.setVisibility(View.GONE);
            mTalk.setVisibility(View.VISIBLE);
            break;
        }
    }

    // アニメーション開始
    // @iconKind : 表示アイコンの種類
    // @repeat   : リピートさせるかどうか
    public void startIconAnimation(int iconKind, boolean repeat) {
        // Clears animations left on any icon by an earlier call before the new one starts.
        removeAnimation();
        mIsRepeating = repeat;
        mRequestToExit = false;
        AlphaAnimation animation_alpha = new AlphaAnimation(0.0f, 1.0f);
        animation_alpha.setDuration(FADE_IN_DURATION);
        animation_alpha.setRepeatCount(0);
        // Fill-after keeps full opacity and MAX_SCALE once the fade-in ends, until the pulse or
        // fade-out replaces it.
        animation_alpha.setFillAfter(true);
        ScaleAnimation animation_scale = new ScaleAnimation(MIDDLE_SCALE, MAX_SCALE, MIDDLE_SCALE, MAX_SCALE,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation_scale.setDuration(FADE_IN_DURATION);
        animation_scale.setRepeatCount(0);
        animation_scale.setFillAfter(true);
        // Sharing one interpolator keeps the alpha and scale parts moving together.
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(animation_alpha);
        animSet.addAnimation(animation_scale);
        animSet.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Activation is set only when the fade-in actually starts, so an end request
                // before then has no effect.
                mIsActivated = true;
                mIsScaleMax = true;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIsRepeating)
                    //リピートさせるなら拡縮アニメーションを開始
                    startIconAnimationScaleUp();
                else
                    //1000ms後にフェードアウトを開始する(アニメーションの表示に余裕をもたせる)
                    endIconAnimation(1000);
            }
        });
        // The container is shown before the icon is chosen, since setIconInvisible or an earlier
        // fade-out may have hidden it.
        mView.setVisibility(View.VISIBLE);
        switchImageVisible(iconKind);
        execAnimation(animSet);
    }

    //アイコンを非表示にする
    public void setIconInvisible() {
        mView.setVisibility(View.GONE);
    }


    //アニメーション終了
    public void endIconAnimation() {
        // During a pulse the stop waits for the next reversal, where the size is exactly MAX or
        // MIDDLE, so the fade-out starts without a jump.
        if (mIsRepeating)
            //リピート中は拡縮の折り返しのタイミングで終わらせる。
            mRequestToExit = true;
        else
            //リピート中でないなら即終わらせるように処理
            endIconAnimation(0);
    }
    //オーバーロード
    public void endIconAnimation(int wait) {
        // Skips fading an icon that never faded in or has already faded out.
        if (mIsActivated) {
            AlphaAnimation animation_alpha = new AlphaAnimation(1.0f, 0.0f);
            animation_alpha.setDuration(FADE_OUT_DURATION);
            animation_alpha.setRepeatCount(0);
            // Both parts share the same delay; the fade-in end passes 1000, so the icon holds for
            // one second before the 300 ms fade-out.
            animation_alpha.setStartOffset(wait);
            // Starts from the size the icon currently shows: 1.0 after fade-in or at a top
            // reversal, 0.85 at a bottom one.
            float s = mIsScaleMax ? MAX_SCALE : MIDDLE_SCALE;
            ScaleAnimation animation_scale = new ScaleAnimation(s, MIN_SCALE, s, MIN_SCALE,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation_scale.setDuration(FADE_OUT_DURATION);
            animation_scale.setRepeatCount(0);
            animation_scale.setStartOffset(wait);
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(animation_alpha);
            animSet.addAnimation(animation_scale);
            animSet.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // アニメーション完了時に非表示
                    removeAnimation();
                    mView.setVisibility(View.GONE);
                    mIsActivated = false;
                }
            });
            execAnimation(animSet);
        }
    }


    // アニメーションをリピートさせるための設定。
    // onAnimationEnd()で呼び出され、mRequestToExitの要求があるまでループする。
    private void startIconAnimationScaleUp() {
        // Shrinks from MAX to MIDDLE over 500 ms and then plays back in reverse, without end; each
        // reversal calls onAnimationRepeat.
        ScaleAnimation animation = new ScaleAnimation(MAX_SCALE, MIDDLE_SCALE, MAX_SCALE, MIDDLE_SCALE, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(REPEAT_DURATION);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                //拡縮の折り返しのタイミングで判定
                mIsScaleMax = !mIsScaleMax;
                if (mRequestToExit) {
                    //要求がある場合のみ、アニメーションを停止
                    mRequestToExit = false;
                    // Starting the fade-out on the same icon replaces this endless animation,
                    // which ends the loop.
                    endIconAnimation(0);
                }
            }
        });
        execAnimation(animation);
    }

}
