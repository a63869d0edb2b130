package com.draratro.csx.sagent.client.ooy_manager;

import com.google.common.base.Preconditions;

/**
 * EventType Utility class
 */
public class OoyEventTypeUtil {

    /**
     * Get enum from string value
     *
     * @param typeClass enum class which implements EventTypeProvider<br>
     * @param eventType Event type string
     * @return Enum<E> which implements EventTypeProvider<br>
     *         returns "null" if the event type doesn't exist.<br>
     */
    public static <E extends Enum<E> & EventTypeProvider> E getEnum(final Class<E> typeClass,
            final String eventType) {
        Preconditions.checkNotNull(eventType);
        // Constants are scanned in declaration order and the first equal event type wins.
        for (final E e : typeClass.getEnumConstants()) {
            if (eventType.equals(e.getEventType())) {
                return e;
            }
        }
        // Any unmatched string, including one differing only in case, returns null.
        return null;
    }
}
