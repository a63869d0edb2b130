/*
 * Custom FrameLayout that shows an event theme line and fades it in or out over 500 ms, with an
 * optional delay. Only the two-argument constructor inflates the layout. With the one-argument
 * constructor themeText stays null, so setEventTheme does nothing. The fade-in listener sets
 * VISIBLE when its animation starts, and the fade-out listener sets INVISIBLE when its animation
 * ends.
 */
package com.velnotra.megumi.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnotra.megumi.R;

public class EventThemePanel extends FrameLayout
{
    private TextView themeText;

    public EventThemePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.event_theme_panel, this);
        themeText = (TextView) findViewById(R.id.text_event_theme);
    }

    public EventThemePanel(Context context) {
        super(context);
    }

    public void setEventTheme(String theme) {
        // The theme is inserted into the event_theme_panel format string.
        String themeMes = getContext().getString(R.string.event_theme_panel, theme);
        if (themeText != null) {
            themeText.setText(themeMes);
        }
    }

    public void startFadeIn() {
    	startFadeIn(0);
    }
    /**
     * The delay is in milliseconds and is applied through setStartOffset; the no-argument overload
     * passes 0.
     */
    public void startFadeIn(long delay) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setStartOffset(delay);
        anim.setAnimationListener(fadeInListener);
        startAnimation(anim);
    }
    public void startFadeOut() {
    	startFadeOut(0);
    }
    public void startFadeOut(long delay){
    	AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
    	anim.setDuration(500);
    	anim.setStartOffset(delay);
    	anim.setAnimationListener(fadeOutListener);
    	startAnimation(anim);
    }

    Animation.AnimationListener fadeInListener = new Animation.AnimationListener() {

	@Override
	public void onAnimationStart(Animation animation) {
		setVisibility(VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		}
	};

    Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(INVISIBLE);
		}
	};
}
