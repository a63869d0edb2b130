/*
 * Moves a curtain overlay through a small state machine, with close() and open() each starting a
 * 500 ms horizontal scale of the curtain image and onAnimationEnd settling the final state.
 * Closing runs NON to IN to CLOSE, and opening runs to OUT and then back to NON. cancel() jumps
 * straight to NON. The hidden position comes from padding the layout by its own width on the left
 * and minus that width on the right, which shifts the content right by one full width. After
 * deleteCurtainView(), close, open and the animation callback do nothing.
 */
package com.velnotra.megumi.app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

public class CurtainView implements Animation.AnimationListener {

    // カーテン
    private LinearLayout mView = null;

    // 状態
    private int mStatus;

    // ステータス
    public static final int CURTAIN_NON = 0;
    /**
     * IN and OUT mark a running close or open animation, and CLOSE marks a fully shown curtain.
     */
    public static final int CURTAIN_IN = 1;
    public static final int CURTAIN_CLOSE = 2;
    public static final int CURTAIN_OUT = 3;

    /**
     * Duration in milliseconds, used for both directions.
     */
    private static final int MOVE_TIME = 500;

    /**
     * コンストラクタ
     */
    CurtainView(LinearLayout view) {
        mView = view;

        // 閉じた状態から
        int width =  mView.getWidth();
        // getWidth() is 0 before the first layout pass, and then this padding shifts nothing.
        mView.setPadding(width, 0, width*-1, 0);
        mView.setVisibility(View.INVISIBLE);
        ImageView img = (ImageView)mView.findViewById(R.id.curtain_view);
        // The image stays hidden until a closing animation finishes in onAnimationEnd.
        img.setVisibility(View.INVISIBLE);
        mStatus = CURTAIN_NON;
    }

    /**
     * ステータス取得
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     *  リサイズ
     */
    public void resetSize() {
        if(mView != null) {
            MyApplication.getCommon();
        }
    }

    /**
     * カーテンビューを破棄
     */
    public void deleteCurtainView() {
        // close, open and onAnimationEnd all check mView, so after this they do nothing.
        mView = null;
    }

    /**
     * インするアニメーションをキャンセル
     */
    public void cancel() {
        // カーテンを閉じて
        mView.clearAnimation();
        // Goes straight back to NON and the hidden position, without the step onAnimationEnd would
        // otherwise take.
        mStatus = CURTAIN_NON;
        int width =  mView.getWidth();
        mView.setPadding(width, 0, width*-1, 0);
        mView.setVisibility(View.GONE);
    }

    /**
     * カーテンを閉める
     */
    public void close() {
        if (mView != null){

            // Set before the animation starts so that onAnimationEnd knows this run was a close.
            mStatus = CURTAIN_IN;
            mView.setVisibility(View.VISIBLE);

            // カーテンを閉めて
            mView.setPadding(0, 0, 0, 0);
            ImageView img = (ImageView)mView.findViewById(R.id.curtain_view);
            img.setVisibility(View.INVISIBLE);
            // Scales width from 0 to 1 with the pivot x at the layout's width and height fixed, so
            // the curtain grows in from that edge.
            ScaleAnimation s = new ScaleAnimation(0, 1, 1, 1, mView.getWidth(), 0);
            // The transform is dropped when the animation ends, so the final look comes only from
            // the visibility set in onAnimationEnd.
            s.setFillAfter(false);
            s.setFillBefore(true);
            s.setAnimationListener(this);
            s.setDuration(MOVE_TIME);
            img.startAnimation(s);
        }
    }

    /**
     * カーテンを開ける
     */
    public void open() {
        if (mView != null){
            // onAnimationEnd treats any state other than IN as the end of an opening run.
            mStatus = CURTAIN_OUT;
            mView.setVisibility(View.VISIBLE);
            ImageView img = (ImageView)mView.findViewById(R.id.curtain_view);
            img.setVisibility(View.INVISIBLE);
            ScaleAnimation s = new ScaleAnimation(1, 0, 1, 1, mView.getWidth(), 0);
            s.setFillAfter(false);
            s.setFillBefore(true);
            s.setAnimationListener(this);
            s.setDuration(MOVE_TIME);
            img.startAnimation(s);
        }
    }

    // アニメーション
    public void onAnimationEnd(Animation animation) {
        if (mView != null) {
            // A finished close leaves the layout and image visible and records CLOSE.
            if (mStatus == CURTAIN_IN) {
                mView.setVisibility(View.VISIBLE);
                ImageView img = (ImageView) mView.findViewById(R.id.curtain_view);
                img.setVisibility(View.VISIBLE);
                mStatus = CURTAIN_CLOSE;
            } else {
                // Every other state, normally OUT, ends hidden and reset to NON.
                int width = mView.getWidth();
                mView.setPadding(width, 0, width * -1, 0);
                mView.setVisibility(View.GONE);
                mStatus = CURTAIN_NON;
            }
        }
    }

    // アニメーション
    public void onAnimationRepeat(Animation animation) {
    }

    // アニメーション
    public void onAnimationStart(Animation animation) {
    }
}
