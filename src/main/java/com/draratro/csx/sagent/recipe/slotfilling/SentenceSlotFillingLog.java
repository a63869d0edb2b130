/*
 * Records the slot filling entries of one user's sentence. A set of entry details is kept beside
 * the ordered list, so the duplicate check in addEntry is a hash lookup rather than a list scan.
 * addEntry updates both collections together. copy and clone build a new log with fresh
 * collections that hold the same entry objects, and toString renders the log as JSON-like text.
 */
package com.draratro.csx.sagent.recipe.slotfilling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Slot filling log of one sentence of a user. Entries are kept in insertion
 * order; an entry whose detail is already present is not added again.
 */
public class SentenceSlotFillingLog implements Cloneable {
    /**
     * Holds the detail string of each entry added through addEntry, and both contains and
     * containsEntry look here. An entry with a different kind but the same detail therefore counts
     * as a duplicate.
     */
    private final Set<String> keys = new HashSet<>();

    private final List<SlotFillingLogItem> entries = new ArrayList<>();

    private String mUserId;
    private String mSentenceUID;

    public SentenceSlotFillingLog(String userId, String sentenceUUID) {
        mUserId = userId;
        mSentenceUID = sentenceUUID;
    }

    /**
     * Returns the live list, not a copy. Entries added to it directly do not reach the key set, so
     * later duplicate checks will not see their details.
     */
    public List<SlotFillingLogItem> getEntries() {
        return entries;
    }

    public SentenceSlotFillingLog copy() {
        // new String(...) throws NullPointerException when the user ID or the sentence ID is null,
        // so copy needs both to be set.
        final SentenceSlotFillingLog sentenceLog = new SentenceSlotFillingLog(new String(mUserId),
                new String(mSentenceUID));
        sentenceLog.keys.addAll(keys);
        sentenceLog.entries.addAll(entries);
        return sentenceLog;
    }

    public boolean containsEntry(SlotFillingLogItem entry) {
        return keys.contains(entry.getDetail());
    }

    public boolean addEntry(SlotFillingLogItem entry) {
        if (containsEntry(entry)) {
            return false;
        }
        entries.add(entry);
        keys.add(entry.getDetail());
        return true;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public boolean contains(String key) {
        return keys.contains(key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"userId\":\"").append(mUserId).append("\",")
                .append("\"sentenceUUID\":\"").append(mSentenceUID).append("\",")
                .append("\"slotFillingLog\":").append(Arrays.toString(entries.toArray()))
                .append('}');
        return sb.toString();
    }
}
