/*
 * Drives a mood gauge inside a LinearLayout the caller passes in, using the icon, bar and percent
 * text views found there. updateProgress sets the icon from the MoodType, fills the bar at 50
 * units per mood point, formats the percentage text, and shows or hides the layout from a setting
 * flag. update only moves the bar, adding a sine wobble that advances its phase on each call. Both
 * methods do nothing unless the bar itself is visible.
 */
package com.velnotra.megumi.app.ui.mood;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnotra.common.DataManager;
import com.velnotra.common.SettingFlagInfo;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

@Deprecated
public class MoodMeterView {

    private static final String tag = "MoodMeterView";
    @NonNull
    private MoodMeter mMoodMeter;
    private DataManager mData = MyApplication.getDataManager();
    private LinearLayout mLayout = null;
    private ProgressBar mProgress = null;

    private static final int RESOLUTION = 50;
    private static final double ROUND = 360;
    private static final double DOUBLED_PI = Math.PI * 2;
    /**
     * Wobble amplitude in bar units; ±50 equals ±1 mood point.
     */
    private static final double AMP = 50;
    /**
     * Phase step in degrees per update call, so a full cycle takes 20 calls.
     */
    private static final double SPEED = 18.0;

    private TextView mTextView;
    private ImageView mIcon;

    /**
     * Phase in degrees, kept within 0..360 by update.
     */
    private double degree = 0;
    private Context mContext;

    /**
     * NONE has no case, so for it the previous icon stays.
     */
    public void setIcon(MoodMeter.MoodType type) {
        switch (type) {
            case HIGH:
               mIcon.setImageResource(R.drawable.moodicon_kirakira);
               break;
            case MID_HIGH:
               mIcon.setImageResource(R.drawable.moodicon_pink);
               break;
            case MEDIUM:
               mIcon.setImageResource(R.drawable.moodicon_midori);
               break;
            case MID_LOW:
               mIcon.setImageResource(R.drawable.moodicon_ao);
               break;
            case LOW:
               mIcon.setImageResource(R.drawable.moodicon_dnyori);
               break;
        }
    }

    public MoodMeterView(Context context, LinearLayout layout) {
        this.mContext = context;
        this.mLayout = layout;

        mIcon = (ImageView) mLayout.findViewById(R.id.mood_icon);

        mProgress = (ProgressBar) mLayout.findViewById(R.id.mood_bar);
        // 5000 is 100 × 50, so a mood of 100 fills the bar; higher moods up to 160 ask for more
        // than the maximum.
        mProgress.setMax(5000);


        mTextView = (TextView) mLayout.findViewById(R.id.mood_percent_text);


    }

    public void updateProgress(){
        // Tests the bar's own visibility, not the layout's, so a layout hidden below still gets
        // refreshed on later calls.
        if (mProgress.getVisibility() == View.VISIBLE) {

            int mood = MoodMeter.getMoodValue();

            setIcon(MoodMeter.getMoodType());

            mProgress.setProgress(mood * 50);

            String percent_str = mContext.getString(R.string.moodmeter_percent);
            mTextView.setText(String.format(percent_str, Integer.valueOf(mood)));

            SettingFlagInfo settingInfo = mData.settingFlagInfo();
            boolean mDispMoodMeter = settingInfo.getFlag("flag_mood_meter_display");
            if (mDispMoodMeter) {
                mLayout.setVisibility(View.VISIBLE);
            } else {
                mLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void update() {
        if (mProgress.getVisibility() == View.VISIBLE) {

            // For example, 342 + 18 reaches 360 and wraps back to 0.
            degree += SPEED;
            while (degree >= ROUND) {
                degree -= ROUND;
            }
            // At 90 degrees the noise is +50 and at 270 it is −50.
            double noise = AMP * Math.sin(DOUBLED_PI * (degree / ROUND));

            int mood = MoodMeter.getMoodValue();
            // Mood 50 at 90 degrees gives 2500 + 50 = 2550.
            int next_mood = mood * 50 + (int) Math.round(noise);
            mProgress.setProgress(next_mood);


        }
    }
}
