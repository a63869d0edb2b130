/*
 * Drives the menus from a main screen started by MainScreenHost and checks what each menu leaves
 * behind. The alarm test checks the stored alarms, AlarmManager's schedule, the home-screen widget
 * and the alarm boot intent. The other tests cover a costume purchase, a night story chosen in the
 * pilot menu and told back on the main screen, the help licence page, and the spot button's
 * reaction to connectivity broadcasts. Each test begins with newProcess so the process-wide
 * singletons start empty. Started screens are followed with next and dialogs through
 * ShadowDialog's latest dialog, so the click order matters.
 */
package com.velnotra.megumi;

import static com.velnotra.megumi.MainScreenHost.next;
import static com.velnotra.megumi.MainScreenHost.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;
import com.velnotra.common.AlarmUtil;
import com.velnotra.common.ConnectivityActionReceiver;
import com.velnotra.common.DataManager;
import com.velnotra.common.NightStoryInfo;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.ui.AlarmBootActivity;
import com.velnotra.megumi.app.ui.CostumeItem;
import com.velnotra.megumi.app.ui.HelpMenuActivity;
import com.velnotra.megumi.app.ui.ItemMenuActivity;
import com.velnotra.megumi.app.ui.PirotMenuActivity;
import com.velnotra.megumi.widget.LargeWidgetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The menus' jobs, each reached from the main screen as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenHost.DeviceTts.class)
public class MenuJobsTest {

    @Before
    public void setUp() throws Exception {
        MainScreenHost.newProcess();
    }

    @After
    public void tearDown() {
        // undo this test's registration as the main screen's onPause does
        ConnectivityActionReceiver.unregisterReceiver();
    }

    @Test
    public void anAlarmSetInTheAlarmMenuIsStoredScheduledShownOnTheWidgetAndWakesTheAlarmScreen() throws Exception {
        MainScreenHost host = MainScreenHost.start(false);
        // this app keeps every weekday of the ooy alarm shift (whose db outlives a test)
        ShiftDto shift = new ShiftDto();
        String pkg = host.app.getPackageName();
        shift.setSun(pkg); shift.setMon(pkg); shift.setTue(pkg); shift.setWed(pkg);
        shift.setThu(pkg); shift.setFri(pkg); shift.setSat(pkg);
        // The shift is stored before the menus are opened.
        host.activity.shiftInsert(shift);
        host.activity.findViewById(R.id.btn_mainmenu).performClick();
        // next asserts that the main menu button started TopMenuActivity.
        Activity top = next(host.activity, com.velnotra.megumi.app.ui.TopMenuActivity.class).get();
        top.findViewById(R.id.btn_alarm_change).performClick();
        ActivityController<com.velnotra.megumi.app.ui.MultiAlarmMenuActivity> menu =
                next(top, com.velnotra.megumi.app.ui.MultiAlarmMenuActivity.class);

        // Sunday and Saturday (the week dialog's first and last rows) switched off
        menu.get().findViewById(R.id.btn_week_change).performClick();
        host.runUntil(() -> false, 300);
        // The week dialog's content is a ListView. Its rows are built straight from the adapter by
        // position, rather than taken from the laid-out list.
        ListView week = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        for (int day : new int[] {0, 6}) {
            week.getAdapter().getView(day, null, week).findViewById(R.id.week_check).performClick();
        }
        // Monday's own time picker opened and left without setting
        week.getAdapter().getView(1, null, week).findViewById(R.id.alarm_change).performClick();
        host.runUntil(() -> false, 300);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.getLatestDialog().dismiss();

        menu.get().findViewById(R.id.btn_alarm_change).performClick();
        host.runUntil(() -> false, 300);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) shadowOf(picker).getView();
        // Only the minute is set. The hour stays at the picker's starting value, which the checks
        // below expect to be 7.
        time.setCurrentMinute(15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> false, 300);
        // The menu is paused, as when the user leaves it, before the stored alarms are read.
        menu.pause();

        // stored through OoyController, one wake alarm a weekday (7 o'clock until changed), each
        // with the time set, scheduled for it unless switched off
        List<AlarmDto> stored = AlarmUtil.getAlarmList(AlarmUtil.ALARM);
        // There is one stored alarm per weekday, seven in all, including the two switched off.
        assertEquals(7, stored.size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm first = null;
        for (AlarmDto dto : stored) {
            assertEquals("7", dto.getWakeHour());
            assertEquals("15", dto.getWakeMinute());
            ShadowAlarmManager.ScheduledAlarm scheduled = null;
            for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
                // A scheduled alarm is matched to a stored one when its PendingIntent's request
                // code equals the stored alarm ID parsed as an int.
                if (shadowOf(a.operation).getRequestCode() == Integer.parseInt(dto.getAlarmID())) {
                    scheduled = a;
                }
            }
            // Only the Sunday and Saturday alarms are switched off: their check flag is false and
            // nothing is scheduled for them. Every other day is checked and scheduled at 7:15
            // local time.
            boolean weekend = dto.getWeekOfDay().getSunday() || dto.getWeekOfDay().getSaturday();
            assertEquals(!weekend, dto.isCheckFlags());
            if (weekend) {
                assertNull(scheduled);
                continue;
            }
            Calendar when = Calendar.getInstance();
            when.setTimeInMillis(scheduled.getTriggerAtMs());
            assertEquals(7, when.get(Calendar.HOUR_OF_DAY));
            assertEquals(15, when.get(Calendar.MINUTE));
            // This keeps the earliest weekday trigger, which is sent later to fire a real alarm.
            first = first == null || scheduled.getTriggerAtMs() < first.getTriggerAtMs() ? scheduled : first;
        }

        // the home-screen widget draws the next alarm
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(host.app));
        // One widget of this provider and layout is created, and index 0 is its id.
        int widget = widgets.createWidgets(LargeWidgetActivity.class, R.layout.widget_large_layout, 1)[0];
        ShadowAlarmManager.ScheduledAlarm tick = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // The widget's clock alarm is told apart from the wake alarms by an explicit component
            // in its saved intent.
            if (shadowOf(a.operation).getSavedIntent().getComponent() != null) {
                tick = a;
            }
        }
        // Sending the clock alarm and idling the looper lets the widget redraw. A next alarm at
        // 7:15 shows hour digits and the AM marker, with PM hidden.
        tick.operation.send();
        host.runUntil(() -> false, 200);
        View shown = widgets.getViewFor(widget);
        assertNotNull(((ImageView) shown.findViewById(R.id.alarm_hour01)).getDrawable());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.alarm_am_view).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.alarm_pm_view).getVisibility());
        // removing the last widget stops its clock
        new LargeWidgetActivity().onReceive(host.app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // Only the clock alarm had a component, so this loop checks that it was cancelled.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            assertNull(shadowOf(a.operation).getSavedIntent().getComponent());
        }

        // the alarm's broadcast reaches AlarmBootReceiver, which wakes AlarmBootActivity
        while (shadowOf(host.app).getNextStartedActivity() != null) {
        }
        // The earliest wake alarm is fired. AlarmBootActivity must be started with the alarm flag
        // and the alarm boot type.
        first.operation.send();
        host.runUntil(() -> false, 200);
        Intent boot = shadowOf(host.app).getNextStartedActivity();
        assertEquals(AlarmBootActivity.class.getName(), boot.getComponent().getClassName());
        assertTrue(boot.getBooleanExtra(host.app.getString(R.string.boot_alarm), false));
        assertEquals(host.app.getString(R.string.start_alarm_boot),
                boot.getStringExtra(host.app.getString(R.string.start_boot_type)));

        // in model-change mode the free edition wakes nothing
        DataManager.setModelChangeMode(host.app, true);
        first.operation.send();
        host.runUntil(() -> false, 200);
        // With model-change mode saved, the same alarm starts no activity.
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void aCostumePurchaseEndsUnpaid() throws Exception {
        MainScreenHost host = MainScreenHost.start(false);
        // the main screen's "open_menu,menu_costume" command
        Activity items = Robolectric.buildActivity(ItemMenuActivity.class,
                new Intent(host.app, ItemMenuActivity.class)).setup().get();
        // Half a second of looper time lets the page build its slots before the tree is walked.
        host.runUntil(() -> false, 500);
        List<View> all = new ArrayList<View>();
        views(items.getWindow().getDecorView(), all);
        View costume = null;
        for (View v : all) {
            Object item = v.getTag(R.string.tag_item_information);
            // A clickable slot with a product id is a costume on sale, and the last one found is
            // bought. Tagged views are cast to CostumeItem, so every tagged view on this page must
            // hold one.
            if (item != null && v.hasOnClickListeners() && !((CostumeItem) item).getProductId().isEmpty()) {
                costume = v;
            }
            // the costume she wears from the start reads so
            if (item != null && v.findViewById(R.id.purchased_text) != null && ((CostumeItem) item).getProductId().isEmpty()) {
                assertEquals("In use", ((TextView) v.findViewById(R.id.purchased_text)).getText().toString());
            }
        }
        costume.performClick();
        host.runUntil(() -> false, 200);
        Dialog buy = ShadowDialog.getLatestDialog();
        // Pressing the purchase button is the whole purchase attempt; there is no further step.
        buy.findViewById(R.id.d_btn_get_purchase).performClick();
        host.runUntil(() -> false, 500);

        CostumeItem wanted = (CostumeItem) costume.getTag(R.string.tag_item_information);
        // The item is not recorded as purchased in the save data, and the purchase dialog has
        // closed.
        assertFalse(MyApplication.getSaveDataManager().getPurchasedItem().isPurchased(wanted.getItemName()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNightStoryPickedInThePilotMenuIsToldOnTheMainScreen() throws Exception {
        MainScreenHost host = MainScreenHost.start(true);
        // The test waits for the start scenario to begin and then end, so the story is not mixed
        // with the greeting.
        host.runUntil(host::scenarioPlaying, 20000);
        assertTrue(host.runUntil(() -> !host.scenarioPlaying(), 30000));
        // opened as the main view's (hidden) debug button opens it
        Intent opened = new Intent(host.app, PirotMenuActivity.class);
        // The request is started from the main activity, so receiveResult below can deliver the
        // pilot menu's answer to it.
        host.activity.startActivityForResult(opened, VelnotraMegumiMainActivity.REQUEST_DEBUG_MENU);
        Activity pilot = next(host.activity, PirotMenuActivity.class).get();
        final NightStoryInfo stories = MyApplication.getDataManager().nightStoryInfo();
        // This is cleared so the wait below sees a list loaded by this click, not one left in the
        // shared data manager.
        stories._debugStoryList = null;
        pilot.findViewById(R.id.btn_night_story_load).performClick();
        assertTrue(host.runUntil(() -> stories.status() == NightStoryInfo.eNIGHT_STORY_LOAD_STATUS.STATUS_SET_OK
                && stories._debugStoryList != null, 5000));

        pilot.findViewById(R.id.btn_night_story_output).performClick();
        ListView list = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        // The story list offers three entries, and the second one (position 1) is picked.
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("星のふね", stories.title());
        assertTrue(pilot.isFinishing());

        // back on the main screen she tells it, its English subtitle shown (the script's text is
        // spoken by the ToSpeak engine alone)
        shadowOf(host.activity).receiveResult(opened, Activity.RESULT_OK, shadowOf(pilot).getResultIntent());
        // The expected subtitle is story 1's title, one space, then its text; for example, title
        // "A" and text "B" give "A B".
        String subtitle = stories.subtitleTitle(host.app, 1) + " " + stories.subtitleText(host.app, 1);
        assertTrue(host.subtitleText(), host.runUntil(() -> subtitle.equals(host.subtitleText()), 10000));
        host.close();
    }

    @Test
    public void helpOpensTheLicenceTextFromTheAssets() throws Exception {
        MainScreenHost host = MainScreenHost.start(false);
        Activity help = Robolectric.buildActivity(HelpMenuActivity.class,
                new Intent(host.app, HelpMenuActivity.class)).setup().get();
        // The version label must read exactly "1.0".
        assertEquals("1.0", ((TextView) help.findViewById(R.id.text_version)).getText().toString());
        help.findViewById(R.id.btn_license).performClick();
        Activity license = next(help, com.velnotra.megumi.app.ui.HelpLicenseActivity.class).get();
        String text = ((TextView) license.findViewById(R.id.text_order_text)).getText().toString();
        // Only the first line of the licence asset, read as UTF-8, is compared with the start of
        // the shown text.
        assertTrue(text.startsWith(new java.util.Scanner(host.app.getAssets().open("license.txt"), "UTF-8")
                .nextLine()));
    }

    @Test
    public void goingOfflineDimsTheSpotButtonAndComingBackRestoresIt() throws Exception {
        MainScreenHost host = MainScreenHost.start(false);
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        View spot = host.activity.findViewById(R.id.btn_spot);

        // With no active network and the no-connectivity extra, the spot button is dimmed to alpha
        // 0.4.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        host.runUntil(() -> false, 200);
        assertEquals(0.4f, spot.getAlpha(), 0.001f);

        // A connected Wi-Fi network and a plain connectivity broadcast bring the button back to
        // full alpha 1.0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.runUntil(() -> false, 200);
        assertEquals(1.0f, spot.getAlpha(), 0.001f);
    }
}
