/*
 * Checks the item menu and the event menus on a main screen started through MainScreenHost without
 * the English settings. Each menu is reached with next, which asserts the class the main screen
 * last started and builds that activity from the same intent. setUp resets the process-wide
 * singletons before each test so that a database, data manager or receiver registration from an
 * earlier test does not leak in, and tearDown drops the connectivity receiver registration. Item
 * slots are found by walking the whole view tree and matching the ItemConsumer stored under the
 * tag_item_information tag.
 */
package com.velnotra.megumi;

import static com.velnotra.megumi.MainScreenHost.next;
import static com.velnotra.megumi.MainScreenHost.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnotra.common.ConnectivityActionReceiver;
import com.velnotra.megumi.app.item.ItemConsumer;
import com.velnotra.megumi.app.ui.EventMenuActivity;
import com.velnotra.megumi.app.ui.EventWordMenuActivity;
import com.velnotra.megumi.app.ui.ItemMenuActivity;
import com.velnotra.megumi.app.ui.mood.MoodMeter;
import com.zenvito.lagclient.event.MonthlyEventInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The item and event menus' jobs, each opened with the intent the main screen builds for it. */
@RunWith(RobolectricTestRunner.class)
public class ItemEventMenusJobsTest {

    @Before
    public void setUp() throws Exception {
        // This must run before start: it clears the database, game-data and data-manager statics
        // and, once any main screen has started, points PajamaMode's static data manager at the
        // new one.
        MainScreenHost.newProcess();
    }

    @After
    public void tearDown() {
        // Without this, the receiver registration would stay in statics for the next test.
        ConnectivityActionReceiver.unregisterReceiver();
    }

    /**
     * Returns the first view in view order whose tag is an ItemConsumer with this id. It returns
     * null while the slot is not built yet, so it can serve as a polling condition; tags of any
     * other type are skipped.
     */
    private static View itemView(Activity menu, int itemId) {
        List<View> all = new ArrayList<View>();
        views(menu.getWindow().getDecorView(), all);
        for (View v : all) {
            Object item = v.getTag(R.string.tag_item_information);
            if (item instanceof ItemConsumer && ((ItemConsumer) item).getItemId() == itemId) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void aCakeUsedOnTheConsumablesPageIsSpentAndRaisesTheMood() throws Exception {
        MainScreenHost host = MainScreenHost.start(false);
        host.activity.openEventItemMenu();
        ActivityController<ItemMenuActivity> controller = next(host.activity, ItemMenuActivity.class);
        final Activity menu = controller.get();
        // The slots may appear only after queued work runs, so the main looper is driven for up to
        // five seconds.
        assertTrue(host.runUntil(() -> itemView(menu, 10201) != null, 5000));
        // each consumable handed out (free cake and game; the paid edition's drinks and ticket) or
        // sold (big cake) has its slot
        for (int consumable : new int[] {10201, 10202, 10101, 10203, 10204, 10205}) {
            assertTrue(String.valueOf(consumable), itemView(menu, consumable) != null);
        }
        View cake = itemView(menu, 10201);
        // The count and the mood are taken before use so the effect of one use can be compared.
        int had = ((ItemConsumer) cake.getTag(R.string.tag_item_information)).getNum();
        int mood = MoodMeter.getMoodValue();

        cake.performClick();
        // This gives the item dialog time to show before its use button is looked up.
        host.runUntil(() -> false, 200);
        ShadowDialog.getLatestDialog().findViewById(R.id.d_btn_use).performClick();
        assertTrue(host.runUntil(() -> MoodMeter.getMoodValue() > mood, 5000));

        // The slot is looked up again rather than reused, and its count must drop by exactly one,
        // for example from 3 to 2.
        View after = itemView(menu, 10201);
        assertEquals(had - 1, ((ItemConsumer) after.getTag(R.string.tag_item_information)).getNum());

        // recreated, as when the phone is turned, the page is built again with its slots
        final Activity turned = controller.recreate().get();
        assertTrue(host.runUntil(() -> itemView(turned, 10201) != null, 5000));
        host.close();
    }

    @Test
    public void theEventMenuListsTheEventsAndAnEventsWordMenuShowsItsWords() throws Exception {
        MainScreenHost host = MainScreenHost.start(false);
        host.activity.openEventMenu();
        EventMenuActivity menu = next(host.activity, EventMenuActivity.class).get();
        final ViewGroup rows = (ViewGroup) menu.findViewById(R.id.menu_event_lay_dest);
        assertTrue(host.runUntil(() -> rows.getChildCount() > 0, 5000));
        // The event list is built separately from the app's data, to compare against the rows.
        MonthlyEventInfo.List events = MonthlyEventInfo.createList(host.app);
        // a row and a divider an event
        assertEquals(2 * events.size(), rows.getChildCount());
        // Each row's button carries its MonthlyEventInfo as its tag; the first row must hold the
        // list's first event, so the rows keep list order.
        MonthlyEventInfo first = (MonthlyEventInfo) rows.getChildAt(0).findViewById(R.id.frgm_event_item_btn).getTag();
        assertEquals(events.get(0).EVENT_ID, first.EVENT_ID);

        // the free edition's events have no period, so a row opens nothing: the word menu is
        // started with the intent EventMenuActivity.openEventWordMenu builds
        final Activity words = Robolectric.buildActivity(EventWordMenuActivity.class,
                new Intent(menu, EventWordMenuActivity.class).putExtra("event_chapter", first.EVENT_ID)
                        .putExtra("event_conceive", true)).setup().get();
        final ViewGroup list = (ViewGroup) words.findViewById(R.id.menu_event_word_list_holder);
        assertTrue(host.runUntil(() -> list.getChildCount() > 0, 5000));
        // The word list has one child for each entry of the event's WORD_LIST.
        assertEquals(first.WORD_LIST.size(), list.getChildCount());
        // The chapter label is built from the event id; the test compares it with the expected
        // text.
        assertEquals("第" + first.EVENT_ID + "話", ((TextView) words.findViewById(R.id.chapter_text)).getText().toString());
        host.close();
    }
}
