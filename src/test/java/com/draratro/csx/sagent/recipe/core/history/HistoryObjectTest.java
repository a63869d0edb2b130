/*
 * Checks that a HistoryObject holding a missed-call item and an SMS item survives a round trip
 * through toJson and fromJson, with both items back in insertion order, each as its own subclass
 * and with its fields intact.
 */
package com.draratro.csx.sagent.recipe.core.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draratro.csx.sagent.recipe.common.api.HistoryItem;
import com.draratro.csx.sagent.recipe.communication.api.a1.CallHistoryItem;
import com.draratro.csx.sagent.recipe.communication.api.a1.CommunicationHistoryType;
import com.draratro.csx.sagent.recipe.communication.api.a1.SmsHistoryItem;

import java.util.List;

import org.junit.Test;

/** The communication history as the client stores it: as JSON, read back with each item's class. */
public class HistoryObjectTest {

    @Test
    public void callAndMessageHistoryComesBackFromJson() {
        HistoryObject history = new HistoryObject();
        history.addHistoryItem(new CallHistoryItem(CommunicationHistoryType.CALL_MISSED, "0311112222", 1000L));
        history.addHistoryItem(new SmsHistoryItem("42", 2000L));

        // Serializing and parsing in one expression means the items read back come only from the
        // JSON text, so the instanceof and cast checks below test what the JSON carries, not the
        // objects added above.
        List<HistoryItem> items = HistoryObject.fromJson(HistoryObject.toJson(history)).getHistoryItemList();

        assertEquals(2, items.size());
        assertTrue(items.get(0) instanceof CallHistoryItem);
        CallHistoryItem call = (CallHistoryItem) items.get(0);
        assertEquals(CommunicationHistoryType.CALL_MISSED.getIntValue(), call.getItemType());
        assertEquals("0311112222", call.getPhoneNumber());
        assertEquals(Long.valueOf(1000L), call.getCallTime());
        SmsHistoryItem sms = (SmsHistoryItem) items.get(1);
        // The SMS item was built without a type, yet the assertion expects SMS_READ_MSG_ID as its
        // type after the round trip.
        assertEquals(CommunicationHistoryType.SMS_READ_MSG_ID.getIntValue(), sms.getItemType());
        assertEquals("42", sms.getMessageId());
    }
}
