/*
 * Holds one prompt: the name the manager keys its player by, the raw sound resource id, and the
 * milliseconds to wait after the sound starts.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

public class Prompt {

    private final String mName;
    private final int resourceId;
    private final long delayMillis;

    public Prompt( String name, int resourceId, long delayMillis ) {
        mName = name;
        this.resourceId = resourceId;
        this.delayMillis = delayMillis;
    }

    public final int getResourceId() {
        return resourceId;
    }

    public final String getName() {
        return mName;
    }

    public long getDelayMillis() {
        return delayMillis;
    }
}
