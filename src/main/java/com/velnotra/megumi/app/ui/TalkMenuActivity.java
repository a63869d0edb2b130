/*
 * Settings screen where the user turns each spoken topic on or off for morning, night and event
 * notices. onCreate binds each checkbox to a named flag in mData.settingFlagInfo() and shows the
 * stored value. The info and news boxes are shown but locked. A click writes the box state back to
 * its flag and sets mbSaveFlag, and the night-tomorrow box also stores its state in the app's
 * SharedPreferences. In the free edition the event notification row is hidden.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CheckBox;

import com.velnotra.common.Common;
import com.velnotra.megumi.R;

/**
 * 起動時ボイス設定画面
 */
public class TalkMenuActivity extends MenuBaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = this.getLayoutInflater().inflate(R.layout.talkinfo_menu, null);
        mainLayoutViewResize(rootView);

        // 4.2未満の場合の対策
        float unit = getResources().getDisplayMetrics().density;
        // 43 dp converted to pixels; at density 2.0 this is 86 px, used as the checkbox left
        // padding below API 17.
        int vertical_padding = (int)(43 * unit);

        // モーニング
        setup(R.id.checkbox_weather, "flag_morning_wather", vertical_padding);
        setup(R.id.checkbox_uranai, "flag_morning_uranai", vertical_padding);
        setup(R.id.checkbox_garbage, "flag_morning_garbage", vertical_padding);
        // The true argument locks the box: it shows the stored flag but takes no clicks.
        setup(R.id.checkbox_info, "flag_morning_info", true, vertical_padding);
        setup(R.id.checkbox_schedule, "flag_morning_schedule", vertical_padding);
        setup(R.id.checkbox_wasuremono, "flag_morning_wasuremono", vertical_padding);
        setup(R.id.checkbox_news, "flag_morning_news", true, vertical_padding);

        // おやすみ
        setup(R.id.checkbox_tomorrow, "flag_night_tomorrow", vertical_padding);
        setup(R.id.checkbox_story, "flag_night_story", vertical_padding);

        // イベント告知
        setup(R.id.menu_talkinfo_chk_event_mute, "flag_event_notification", vertical_padding);

        // Free edition hides the whole event notification row, so that flag cannot be changed
        // there.
        if (Common.isFreeEdition) {
            View viewReservation = this.findViewById(R.id.event_mute_view);
            viewReservation.setVisibility(View.GONE);
        }

        // The screen opens with no pending change. setChecked in setup does not fire the click
        // listener, so only user clicks set this flag.
        mbSaveFlag = false;
    }

    /**
     *  チェックボックスの初期化（bDisable時は操作不可）
     */
    private void setup(@IdRes int resId, final String flagName, boolean bDisable, int vertical_padding) {
        CheckBox chkbox = (CheckBox) findViewById(resId);
        // The initial state comes from the stored flag of the same name.
        chkbox.setChecked(mData.settingFlagInfo().getFlag(flagName));
        if (bDisable == false) {
            // The tag carries the flag name so the shared click listener knows which flag to
            // write. Locked boxes get neither a tag nor a listener.
            chkbox.setTag(flagName);
            chkbox.setOnClickListener(onClickCheckBox);
        }
        else {
            chkbox.setEnabled(false);
            chkbox.setClickable(false);
        }

        // Below API 17 the padding is set by hand to the 43 dp value computed in onCreate.
        if(Build.VERSION.SDK_INT < 17) {//4.2未満の対応
            chkbox.setPadding(vertical_padding, 0, 0, 0);
        }
    }

    private void setup(@IdRes int resId, final String flagName, int vertical_padding) {
        // Overload for an editable checkbox.
        setup(resId, flagName, false, vertical_padding);
    }
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // No ids are handled here; every click goes to the base class.
        switch (v.getId()) {
            default:
                super.onClick(v);
                break;
        }
    }

    public static void exit()
    {

    }
    /**
     * オプション設定
     */
    View.OnClickListener onClickCheckBox = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkbox_schedule:		// 予定
                case R.id.checkbox_wasuremono:		// 忘れ物
                case R.id.checkbox_tomorrow:		// あした
                case R.id.checkbox_story:			// おはなし
                case R.id.checkbox_uranai:			// 星占い
                case R.id.checkbox_weather:			// 天気
                case R.id.checkbox_garbage:			// ゴミ
                case R.id.checkbox_news:			// news
                case R.id.checkbox_info:			// 地域情報
                case R.id.menu_talkinfo_chk_event_mute:	// お知らせ
                    CheckBox chkSetting = (CheckBox) v;
                    // The state after the click is written under the name stored as the tag; the
                    // cast relies on setup having set that tag.
                    mData.settingFlagInfo().setFlag((String)chkSetting.getTag(), chkSetting.isChecked());
                    mbSaveFlag = true;

                    if (v.getId() == R.id.checkbox_tomorrow) {
                        // This flag is also kept in the named preference file. commit writes it
                        // synchronously before the handler returns.
                        final String PREFS_NAME = getString(R.string.preference_name);
                        SharedPreferences preference = getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
                        SharedPreferences.Editor edit = preference.edit();
                        edit.putBoolean("NIGHT_TOMORROW_FLAG", ((CheckBox)v).isChecked());
                        edit.commit();
                    }
                    break;
            }
        }
    };
}
