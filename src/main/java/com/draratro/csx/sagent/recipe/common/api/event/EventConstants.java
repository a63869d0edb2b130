/*
 * Holds the maximum short delay and map keys built through EventKeys, e.g. sampleDataKey becomes
 * "ADDITIONAL_SAMPLE_DATA".
 */
package com.draratro.csx.sagent.recipe.common.api.event;

final public class EventConstants {
    private EventConstants() {
    }

    public static final int maxShortDelayMillis = 3000;
    public static final String sampleKey = EventKeys.plainKey("SAMPLE");
    public static final String sampleDataKey = EventKeys.additionalKey("SAMPLE_DATA");
    static final String randomDelayMillisKey = EventKeys.additionalKey("RANDOM_DELAY_MILLIS_KEY");
}
