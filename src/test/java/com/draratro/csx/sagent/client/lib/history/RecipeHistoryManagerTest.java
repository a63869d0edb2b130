/*
 * Saves call history through RecipeHistoryManager for the communication component: twelve missed
 * calls and one outgoing call. It then loads each type by its int value from Date(0) on. The test
 * checks that missed calls come back newest first and capped at ten, that the outgoing type keeps
 * its own entry, and that clearHistory empties the store. The manager is initialized with the app
 * context before use and destroyed at the end.
 */
package com.draratro.csx.sagent.client.lib.history;

import static org.junit.Assert.assertEquals;

import com.draratro.csx.sagent.recipe.common.api.HistoryItem;
import com.draratro.csx.sagent.recipe.communication.api.a1.CallHistoryItem;
import com.draratro.csx.sagent.recipe.communication.api.a1.CommunicationHistoryType;
import com.draratro.csx.sagent.recipe.core.history.HistoryObject;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialog history the client service keeps in SQLite for the recipes (the call history, here). */
@RunWith(RobolectricTestRunner.class)
public class RecipeHistoryManagerTest {

    /**
     * Wraps one CallHistoryItem in a HistoryObject, so each saveHistory call stores exactly one
     * item.
     */
    private static HistoryObject oneCall(CommunicationHistoryType type, String number, long time) {
        final HistoryObject history = new HistoryObject();
        history.addHistoryItem(new CallHistoryItem(type, number, time));
        return history;
    }

    @Test
    public void savedHistoryComesBackNewestFirstAndEachTypeKeepsOnlyItsNewestTen() {
        final RecipeHistoryManager manager = new RecipeHistoryManager();
        manager.initialize(RuntimeEnvironment.getApplication());
        final ComponentConfigItem communication = ComponentConfigItem.parse("sagent-recipe-communication-s1p1r1");
        // For i = 0..11 the numbers run from "03000" to "030011" and the save dates from 1000 to
        // 12000 ms, so i = 11 is the newest.
        for (int i = 0; i < 12; i++) {
            manager.saveHistory(communication, oneCall(CommunicationHistoryType.CALL_MISSED, "0300" + i, i), new Date(1000L * (i + 1)));
        }
        // Dated 500 ms, older than every missed call; it survives because its own type holds just
        // this one entry.
        manager.saveHistory(communication, oneCall(CommunicationHistoryType.CALL_OUTGOING, "0400", 1), new Date(500));

        final List<HistoryItem> missed = manager.loadHistory(communication,
                CommunicationHistoryType.CALL_MISSED.getIntValue(), new Date(0), null).getHistoryItemList();
        // Of twelve missed calls ten remain, i = 11 down to i = 2, so the list starts at "030011"
        // and ends at "03002", and "03000" and "03001" are gone.
        assertEquals(10, missed.size());
        assertEquals("030011", ((CallHistoryItem) missed.get(0)).getPhoneNumber());
        assertEquals("03002", ((CallHistoryItem) missed.get(9)).getPhoneNumber());
        final List<HistoryItem> outgoing = manager.loadHistory(communication,
                CommunicationHistoryType.CALL_OUTGOING.getIntValue(), new Date(0), null).getHistoryItemList();
        assertEquals(1, outgoing.size());

        // clearHistory leaves the manager usable, so it can still be queried before destroy.
        manager.clearHistory();
        assertEquals(0, manager.loadHistory(communication,
                CommunicationHistoryType.CALL_MISSED.getIntValue(), new Date(0), null).getHistoryItemList().size());
        manager.destroy();
    }
}
