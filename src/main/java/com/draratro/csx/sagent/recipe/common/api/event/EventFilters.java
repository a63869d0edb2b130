/*
 * Stores and tests the two recipe filters in an event map. A recipe filter lives under
 * "FILTER_RECIPE" and holds the id's code, and a recipe-version filter lives under
 * "FILTER_RECIPE_VERSION" and holds the item's full name. EventBuilder writes them through the put
 * methods, and Event reads them back through the has and is methods on the same map.
 */
package com.draratro.csx.sagent.recipe.common.api.event;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

import java.util.Map;

public final class EventFilters {

    private EventFilters() {
    }

    private static final String recipeFilterKey = EventKeys.filterKey("RECIPE");
    static final String recipeVersionFilterKey = EventKeys.filterKey("RECIPE_VERSION");

    static void putRecipeVersionFilter(final Map<String, String> events, final ComponentConfigItem item) {
        Preconditions.checkNotNull(events);
        Preconditions.checkNotNull(item);
        // Replaces any earlier version filter, since one map key holds one value.
        events.put(recipeVersionFilterKey, item.getFullName());
    }

    static void putRecipeFilter(final Map<String, String> events, final ComponentConfigItemId id) {
        Preconditions.checkNotNull(events);
        Preconditions.checkNotNull(id);
        events.put(recipeFilterKey, id.getCode());
    }

    static boolean hasRecipeFilter(final Map<String, String> events) {
        Preconditions.checkNotNull(events);
        return events.containsKey(recipeFilterKey);
    }

    static boolean isRecipeVersionFilter(final Map<String, String> events, final ComponentConfigItem item) {
        Preconditions.checkNotNull(events);
        Preconditions.checkNotNull(item);
        // A missing key yields null, and equals(null) is false, so an event without a version
        // filter matches no item.
        final String gotKey = events.get(recipeVersionFilterKey);
        final boolean matches = item.getFullName().equals(gotKey);
        return matches;
    }

    static boolean hasRecipeVersionFilter(final Map<String, String> events) {
        Preconditions.checkNotNull(events);
        return events.containsKey(recipeVersionFilterKey);
    }

    static boolean isRecipeFilter(final Map<String, String> events, final ComponentConfigItemId id) {
        Preconditions.checkNotNull(events);
        Preconditions.checkNotNull(id);
        final String gotKey = events.get(recipeFilterKey);
        // Exact, case-sensitive string match: code "R1" matches only a stored "R1", not "r1".
        final boolean matches = id.getCode().equals(gotKey);
        return matches;
    }

}
