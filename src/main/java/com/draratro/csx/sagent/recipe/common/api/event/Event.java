/*
 * Wraps a string-to-string map as an event whose type sits under the EVENT_TYPE key, next to free
 * options, an optional random short delay and recipe filters. EventBuilder fills the map and
 * passes it to the constructor, and the filter queries hand the same map to EventFilters, which
 * owns those key names. The map is kept by reference, so clearing the delay edits it in place.
 */
package com.draratro.csx.sagent.recipe.common.api.event;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

import java.util.Map;

/**
 * Event data held as key/value pairs.
 * Every {@link Event} carries an event type under {@link EventKeys#eventTypeKey}.
 */
public class Event implements Transportable {

    /**
     * Not copied: the constructor keeps the caller's map, so the builder and any caller of
     * getEvents share it.
     */
    private final Map<String, String> mEvents;

    public Event(Map<String, String> events) {
        mEvents = Preconditions.checkNotNull(events);
        // A map lacking the type key is rejected with IllegalArgumentException.
        Preconditions.checkArgument(events.containsKey(EventKeys.eventTypeKey));
    }

    public void clearRandomShortDelay() {
        // Throws IllegalStateException when no delay is set, so check hasRandomShortDelay first.
        Preconditions.checkState(hasRandomShortDelay());
        mEvents.remove(EventConstants.randomDelayMillisKey);
    }

    public String getEventOption(final String key) {
        Preconditions.checkNotNull(key);
        return mEvents.get(key);
    }

    /**
     * Returns an event type.
     *
     * @return Event type of this {@link Event}.
     * @see #getEvents()
     */
    public String getEventType() {
        return mEvents.get(EventKeys.eventTypeKey);
    }

    /**
     * Returns event logs.
     *
     * @return event logs.
     */
    public Map<String, String> getEvents() {
        return mEvents;
    }

    public int getRandomShortDelay() {
        Preconditions.checkState(hasRandomShortDelay());
        // The value is stored as a decimal string, e.g. "1500" parses to 1500.
        return Integer.parseInt(mEvents.get(EventConstants.randomDelayMillisKey));
    }

    public boolean hasRandomShortDelay() {
        return mEvents.containsKey(EventConstants.randomDelayMillisKey);
    }

    public boolean hasRecipeFilter() {
        return EventFilters.hasRecipeFilter(mEvents);
    }

    public boolean hasRecipeVersionFilter() {
        return EventFilters.hasRecipeVersionFilter(mEvents);
    }

    public boolean isRcipeFilter(final ComponentConfigItemId id) {
        return EventFilters.isRecipeFilter(mEvents, id);
    }

    public boolean isRcipeVersionFilter(final ComponentConfigItem item) {
        return EventFilters.isRecipeVersionFilter(mEvents, item);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(Event.class).add("mEvents", mEvents).toString();
    }

}
