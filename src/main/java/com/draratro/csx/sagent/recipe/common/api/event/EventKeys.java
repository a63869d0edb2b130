/*
 * Builds the string keys used in event maps. Plain keys pass through unchanged, additional and
 * filter keys get the "ADDITIONAL_" or "FILTER_" prefix, and per-component keys take the form code
 * plus "_" plus key.
 */
package com.draratro.csx.sagent.recipe.common.api.event;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

final public class EventKeys {

    private static final String additionalPrefix = "ADDITIONAL_";
    private static final String filterPrefix = "FILTER_";
    static final String eventTypeKey = "EVENT_TYPE";

    private EventKeys() {
    }

    static String plainKey(final String key) {
        Preconditions.checkNotNull(key);
        return key;
    }

    static String additionalKey(final String key) {
        Preconditions.checkNotNull(key);
        return additionalPrefix + key;
    }

    static String filterKey(final String key) {
        Preconditions.checkNotNull(key);
        return filterPrefix + key;
    }

    public static String keyFor(final ComponentConfigItemId id, final String key) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(key);
        // E.g. code "C7" and key "COUNT" give "C7_COUNT".
        return id.getCode() + "_" + key;
    }

    public static boolean hasKeyPrefix(final ComponentConfigItemId id, final String key) {
        final String dataKeyPrefix = id.getCode() + "_";
        // A null key returns false rather than throwing.
        final boolean matches = key != null && key.startsWith(dataKeyPrefix);
        return matches;
    }

    public static String additionalKeyFor(final ComponentConfigItemId id, final String key) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(key);
        // With the same example this gives "ADDITIONAL_C7_COUNT".
        return additionalPrefix + keyFor(id, key);
    }
}
