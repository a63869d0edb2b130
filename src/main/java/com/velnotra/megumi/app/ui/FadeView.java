/*
 * Plays a white fade over a FrameLayout that holds the fade_white image, and tracks its stage in
 * mStatus. fadeOut plays R.anim.fade_out and sets CURTAIN_IN; when it ends, the layout and image
 * stay visible and the status becomes CURTAIN_CLOSE. fadeIn plays R.anim.fade_in after an optional
 * delay and sets CURTAIN_OUT; when it ends, the layout is hidden and the status returns to
 * CURTAIN_NON. After deleteFadeView, both fade methods and the end callback do nothing.
 */
package com.velnotra.megumi.app.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnotra.megumi.R;

public class FadeView implements Animation.AnimationListener
{
    private static final String TAG = FadeView.class.getSimpleName();


    static public final int CURTAIN_NON = 0;
    static public final int CURTAIN_IN = 1;
    static public final int CURTAIN_CLOSE = 2;
    static public final int CURTAIN_OUT = 3;

    private FrameLayout mView = null;
    private int mStatus;

    FadeView(FrameLayout view_)
    {
        mView = view_;

        int width = mView.getWidth();
        // Shifts the contents by the layout's width; if this runs before layout, the width is 0
        // and no padding is applied.
        mView.setPadding(width, 0, width * -1, 0);
        mView.setVisibility(View.INVISIBLE);

        ImageView img = (ImageView)mView.findViewById(R.id.fade_white);
        // The image starts hidden, so only a finished fadeOut leaves it shown.
        img.setVisibility(View.INVISIBLE);

        mStatus = CURTAIN_NON;
    }

    public int getStatus() {
        return mStatus;
    }

    public void deleteFadeView()
    {

        mView = null;
    }

    public void cancel()
    {
        mView.clearAnimation();
        mStatus = CURTAIN_NON;
        mView.getWidth();
        mView.setVisibility( View.INVISIBLE);
    }


    public void fadeOut()
    {
        if(mView != null) {
            mStatus = CURTAIN_IN;
            mView.setVisibility(View.VISIBLE);
            ImageView img = (ImageView) mView.findViewById(R.id.fade_white);
            Animation anim = AnimationUtils.loadAnimation(mView.getContext(), R.anim.fade_out);
            anim.setAnimationListener(this);
            img.startAnimation(anim);
        }
    }

    public void fadeIn()
    {
        fadeIn(0);
    }

    public void fadeIn(int delay)
    {
        if(mView != null) {
            mStatus = CURTAIN_OUT;
            mView.setVisibility(View.VISIBLE);
            ImageView img = (ImageView) mView.findViewById(R.id.fade_white);

            Animation anim = AnimationUtils.loadAnimation(mView.getContext(), R.anim.fade_in);
            // The delay is in milliseconds; fadeIn() passes 0.
            anim.setStartOffset(delay);
            anim.setAnimationListener(this);

            img.startAnimation(anim);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d(TAG, "onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d(TAG, "onAnimationEnd");
        if (mView != null) {
            // Every other status, CURTAIN_OUT included, takes the hiding branch.
            if (mStatus == CURTAIN_IN) {
                mView.setVisibility(View.VISIBLE);
                ImageView img = (ImageView) mView.findViewById(R.id.fade_white);
                img.setVisibility(View.VISIBLE);
                mStatus = CURTAIN_CLOSE;
            } else {
                mView.getWidth();
                mView.setVisibility(View.INVISIBLE);
                mStatus = CURTAIN_NON;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
