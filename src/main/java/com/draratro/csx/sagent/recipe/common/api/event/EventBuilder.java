/*
 * Collects an event type and optional entries into a HashMap and turns it into an Event, with each
 * setter returning the builder for chaining. build() passes the same map without copying, so
 * setters called on a builder after build() also change the events it already built.
 */
package com.draratro.csx.sagent.recipe.common.api.event;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {

    private Map<String, String> events = new HashMap<String, String>();

    public EventBuilder(String eventType) {
        Preconditions.checkNotNull(eventType);
        events.put(EventKeys.eventTypeKey, eventType);
    }

    public Event build() {
        return new Event(events);
    }

    public EventBuilder setShortDelayMillis(final int shortDelayMillis) {
        // Accepts 0 to 3000 inclusive; e.g. 3001 or -1 throw IllegalArgumentException, and an
        // accepted value is stored as its decimal string.
        Preconditions.checkArgument(shortDelayMillis <= EventConstants.maxShortDelayMillis, "Over max shortDelayMillis");
        Preconditions.checkArgument(shortDelayMillis >= 0, "shortDelayMillis must >= 0");
        events.put(EventConstants.randomDelayMillisKey, String.valueOf(shortDelayMillis));
        return this;
    }

    public EventBuilder setRecipeVersionFilter(final ComponentConfigItem item) {
        EventFilters.putRecipeVersionFilter(events, item);
        return this;
    }

    public EventBuilder setRecipeFilter(final ComponentConfigItemId id) {
        EventFilters.putRecipeFilter(events, id);
        return this;
    }

    public EventBuilder addOption(final String key, final String value) {
        // No checks or prefixing: the key is written as given, so it can overwrite the event type
        // or a filter entry.
        events.put(key, value);
        return this;
    }

}
