/*
 * Builds a lookup from Locale to column name ("DISP" or "TALK") to sentence key to text, filled
 * from KyodoResources.SENTENCE_LIST. Japan gets separate display and talk text. US uses one text
 * for both.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.resource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class SentenceTable extends HashMap<Locale, Map<String, Map<String, String>>> {

    SentenceTable() {

        // build sentence table
        Map<String, String> jaDispColumn = new HashMap<String, String>();
        Map<String, String> jaTalkColumn = new HashMap<String, String>();
        Map<String, Map<String, String>> jaTable = new HashMap<String, Map<String, String>>();
        Map<String, String> usColumn = new HashMap<String, String>();
        Map<String, Map<String, String>> usTable = new HashMap<String, Map<String, String>>();

        // add columns
        jaTable.put("DISP", jaDispColumn);
        jaTable.put("TALK", jaTalkColumn);

        usTable.put("DISP", usColumn);
        // Both US columns are the same map instance, so US display and talk text are always
        // identical.
        usTable.put("TALK", usColumn);

        for (String[] line : KyodoResources.SENTENCE_LIST) {

            // Column 0 is the key. A later row with a duplicate key overwrites the earlier one.
            // Every row needs at least four elements, or this loop throws.
            jaDispColumn.put(line[0], line[1]);
            jaTalkColumn.put(line[0], line[2]);
            usColumn.put(line[0], line[3]);
        }

        // add language
        this.put(Locale.JAPAN, jaTable);
        this.put(Locale.US, usTable);
    }
}
