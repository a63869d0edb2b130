/*
 * Drives the app's setting screens through Robolectric the way a user reaches them. Each test
 * starts the main screen with MainScreenHost, clicks the menu button to reach TopMenuActivity,
 * opens one entry, changes a value and pauses that screen. It then checks the value in a freshly
 * created DataManager over the same application, so a value held only in the shared in-memory
 * instance fails the test. The host field links open and saved, so open, or a direct
 * MainScreenHost.start, must run before saved. setUp and tearDown clear the static
 * ConnectivityActionReceiver registration around each test.
 */
package com.velnotra.megumi;

import static com.velnotra.megumi.MainScreenHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velnotra.common.ConnectivityActionReceiver;
import com.velnotra.common.DataManager;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.ui.BGChangeMenuActivity;
import com.velnotra.megumi.app.ui.LanguageMenuActivity;
import com.velnotra.megumi.app.ui.SettingMenuActivity;
import com.velnotra.megumi.app.ui.StampMenuActivity;
import com.velnotra.megumi.app.ui.TalkMenuActivity;
import com.velnotra.megumi.app.ui.TopMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

/** The setting menus' jobs, each reached from the main screen's top menu as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SettingMenusJobsTest {

    /**
     * Assigned by open, or directly by the stamp test; saved reads host.app, so it is null until
     * one of those has run.
     */
    private MainScreenHost host;

    @Before
    public void setUp() throws Exception {
        // forget the receiver registration an earlier test's main screen left in the statics
        Field registering = ConnectivityActionReceiver.class.getDeclaredField("sRegisteringActivity");
        // setAccessible lets the test write the field whatever its declared access.
        registering.setAccessible(true);
        // The null target works because the field is static; writing null drops the activity
        // reference held there.
        registering.set(null, null);
    }

    /**
     * Unregistering here and clearing the field in setUp means no test depends on how the previous
     * one ended.
     */
    @After
    public void tearDown() {
        ConnectivityActionReceiver.unregisterReceiver();
    }

    /** Main screen (tutorial over) → menu button → top menu → the entry {@code button}. */
    private <T extends Activity> ActivityController<T> open(boolean english, int button, Class<T> cls)
            throws Exception {
        // The english flag is passed straight through to MainScreenHost.start.
        host = MainScreenHost.start(english);
        // The flag goes on the shared DataManager after the host starts and before the menu click,
        // so the click already sees the tutorial as ended.
        MyApplication.getDataManager().settingFlagInfo().setFlag("flag_tutorial_end", true);
        host.activity.findViewById(R.id.btn_mainmenu).performClick();
        // next turns the activity the click started into a controller of the expected class, and
        // get gives the live TopMenuActivity.
        Activity top = next(host.activity, TopMenuActivity.class).get();
        View entry = top.findViewById(button);
        // isShown also requires every ancestor to be visible, so a menu that hides this entry
        // fails here instead of receiving a click on a hidden view.
        assertTrue(entry.isShown());
        entry.performClick();
        // Callers pause this controller before calling saved, which runs the opened screen's
        // onPause.
        return next(top, cls);
    }

    /** The save data as the next start of the app reads it. */
    private DataManager saved() {
        // This is a separate instance from MyApplication.getDataManager(), so it only sees what
        // the screens actually wrote out.
        DataManager later = new DataManager();
        later.create(host.app, false);
        return later;
    }

    @Test
    public void theUserNameAndWeatherPlaceSetInTheSettingMenuAreSaved() throws Exception {
        ActivityController<SettingMenuActivity> menu = open(false, R.id.btn_setting_menu, SettingMenuActivity.class);
        SettingMenuActivity settings = menu.get();

        settings.findViewById(R.id.btn_user_name).performClick();
        // The condition is never true, so runUntil simply lets the host run for its whole limit of
        // 200 while the name dialog appears.
        host.runUntil(() -> false, 200);
        // The dialog's custom view is expected to be the EditText that receives the name.
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("ハルカ");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The host runs again so the positive button's handler can update text_user_name before
        // the check.
        host.runUntil(() -> false, 200);
        assertEquals("ハルカ", ((TextView) settings.findViewById(R.id.text_user_name)).getText().toString());

        // a place of the point list other than the default one
        settings.findViewById(R.id.btn_place_change).performClick();
        host.runUntil(() -> false, 200);
        ExpandableListView places = (ExpandableListView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.exlist_area_select);
        ExpandableListAdapter adapter = places.getExpandableListAdapter();
        String defaultPoint = host.app.getString(R.string.default_user_place);
        // Both indices start at -1. Once a match is found, child < 0 turns false and ends both
        // loops. If every entry equals the default point, getChild(-1, -1) below fails the test.
        int group = -1;
        int child = -1;
        for (int g = 0; g < adapter.getGroupCount() && child < 0; g++) {
            for (int c = 0; c < adapter.getChildrenCount(g) && child < 0; c++) {
                // Each child is a map whose point key holds the saved place name. For example, if
                // group 0 lists the default at child 0 and another place at child 1, the search
                // stops at group 0, child 1.
                if (!defaultPoint.equals(((Map<?, ?>) adapter.getChild(g, c)).get("point"))) {
                    group = g;
                    child = c;
                }
            }
        }
        Map<?, ?> chosen = (Map<?, ?>) adapter.getChild(group, child);
        // A child has a place in the flat list only while its group is expanded, so the group is
        // expanded before its position is looked up.
        places.expandGroup(group);
        int flat = places.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // performItemClick with a null view and id 0 still calls the list's child click listener
        // for that flat position.
        places.performItemClick(null, flat, 0);
        // The screen shows the map's TITLE entry, while the save data keeps its point entry.
        assertEquals(chosen.get("TITLE"), ((TextView) settings.findViewById(R.id.text_user_place)).getText().toString());
        menu.pause();

        DataManager later = saved();
        assertEquals("ハルカ", later.userName());
        assertEquals(chosen.get("point"), later._userPlaceName);
    }

    @Test
    public void theMoodMeterToggleFlippedInTheBackgroundMenuIsKept() throws Exception {
        ActivityController<BGChangeMenuActivity> menu = open(false, R.id.btn_bg_menu, BGChangeMenuActivity.class);
        // The test reads the current flag instead of assuming a default, so it holds whichever way
        // the flag starts.
        boolean before = MyApplication.getDataManager().settingFlagInfo().getFlag("flag_mood_meter_display");
        CheckBox moodMeter = (CheckBox) menu.get().findViewById(R.id.checkbox_mood_meter);
        assertEquals(before, moodMeter.isChecked());
        moodMeter.performClick();
        menu.pause();

        assertEquals(!before, saved().settingFlagInfo().getFlag("flag_mood_meter_display"));
    }

    @Test
    public void aPictureChosenInTheBackgroundMenuBecomesTheBackground() throws Exception {
        ActivityController<BGChangeMenuActivity> menu = open(false, R.id.btn_bg_menu, BGChangeMenuActivity.class);
        // A real 72 by 128 JPEG in the cache directory gives the returned Uri a file that can
        // actually be decoded.
        File picture = new File(host.app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        menu.get().findViewById(R.id.btn_backillust).performClick();
        // the gallery answers with a picture whose provider gives no file path
        shadowOf(menu.get()).receiveResult(shadowOf(menu.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        menu.pause();

        // After the pause, the picture must be stored in the files directory under the name from
        // R.string.main_user_bg.
        assertTrue(new File(host.app.getFilesDir(), host.app.getString(R.string.main_user_bg)).isFile());
        assertTrue(saved().settingFlagInfo().getFlag("flag_set_user_bg"));
    }

    @Test
    public void subtitleAndVoiceLanguageSwitchedInTheLanguageMenuAreKept() throws Exception {
        // Starting in English makes switching both radios to Japanese an actual change of the
        // saved values.
        ActivityController<BGChangeMenuActivity> bg = open(true, R.id.btn_bg_menu, BGChangeMenuActivity.class);
        bg.get().findViewById(R.id.btn_language).performClick();
        ActivityController<LanguageMenuActivity> menu = next(bg.get(), LanguageMenuActivity.class);
        Activity language = menu.get();

        language.findViewById(R.id.radio_subtitle_jp).performClick();
        language.findViewById(R.id.radio_ooy_jp).performClick();
        // The assertion passes when no dialog was ever created or the latest one is no longer
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        menu.pause();

        DataManager later = saved();
        // Both Japanese choices are expected to be stored as 0.
        assertEquals(0, later.getSubtitleSetting());
        assertEquals(0, later.getOOYLocaleSetting());
    }

    @Test
    public void aTalkTopicFlippedInTheTalkMenuIsKept() throws Exception {
        ActivityController<TalkMenuActivity> menu = open(false, R.id.btn_talkinfo_menu, TalkMenuActivity.class);
        boolean before = MyApplication.getDataManager().settingFlagInfo().getFlag("flag_night_tomorrow");
        CheckBox tomorrow = (CheckBox) menu.get().findViewById(R.id.checkbox_tomorrow);
        assertEquals(before, tomorrow.isChecked());
        tomorrow.performClick();
        menu.pause();

        assertEquals(!before, saved().settingFlagInfo().getFlag("flag_night_tomorrow"));
        // The flag is also mirrored in SharedPreferences. Passing before as the default makes a
        // missing NIGHT_TOMORROW_FLAG key fail as well.
        assertEquals(!before, host.app.getSharedPreferences(host.app.getString(R.string.preference_name), 0)
                .getBoolean("NIGHT_TOMORROW_FLAG", before));
    }

    @Test
    public void theStampCardShowsTheStampsOfTheSaveData() throws Exception {
        // an earlier run saved three morning stamps: two days ago, yesterday and today
        DataManager earlier = new DataManager();
        // This instance is created with true, unlike the false that saved uses, and the save data
        // is prepared before any screen starts.
        earlier.create(RuntimeEnvironment.getApplication(), true);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        for (int i = 0; i < 3; i++) {
            // The loop adds the dates of two days ago, yesterday and today, one day at a time.
            earlier.morningStampInfo().add(DataManager.calenderConvertToInteger(day));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        earlier.settingFlagInfo().setFlag("flag_tutorial_end", true);
        earlier.saveBaseData(RuntimeEnvironment.getApplication());
        // this start of the app loads them (its DataManager outlives a test here)
        MyApplication.getDataManager().create(RuntimeEnvironment.getApplication(), true);
        // open is not used here, because the tutorial flag already comes from the loaded save
        // data.
        host = MainScreenHost.start(false);

        host.activity.findViewById(R.id.btn_mainmenu).performClick();
        Activity top = next(host.activity, TopMenuActivity.class).get();
        top.findViewById(R.id.btn_stamp_menu).performClick();
        Activity stamps = next(top, StampMenuActivity.class).get();

        // stamp_num is formatted with the count as the string "3".
        assertEquals(String.format(host.app.getString(R.string.stamp_num), "3"),
                ((TextView) stamps.findViewById(R.id.text_stamp_num)).getText().toString());
        java.util.List<String> dates = new java.util.ArrayList<String>();
        collectStampDates(stamps.findViewById(R.id.stamp_table), dates);
        Calendar today = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(3, dates.size());
        // Calendar.MONTH counts from zero, so one is added. For example, March 5 gives "3/5". The
        // first visible date is the oldest stamp and the third is today's.
        assertEquals((first.get(Calendar.MONTH) + 1) + "/" + first.get(Calendar.DAY_OF_MONTH), dates.get(0));
        assertEquals((today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH), dates.get(2));
        // Stamp cells that are visible must all carry a date.
        assertFalse(dates.contains(""));
    }

    /**
     * Walks the view tree depth first, in child order. Any view that is not VISIBLE is skipped
     * together with all its children, so only dates the user can see are collected.
     */
    private static void collectStampDates(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == R.id.text_stamp_date) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectStampDates(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
