package com.draratro.csx.sagent.util.common;

/**
 * <p>This is the class for trace entry.</p>
 * 
 */
public class TraceEntry implements Cloneable {

    /** Trace point interface */
    private final Traceable point;

    /** Trace id */
    private final String key;

    /** Id of the creating thread */
    private final long threadId;

    /** Trace text */
    private final String mText;

    /**
     * 
     * <p>Constructor</p>
     * @param point Trace point interface
     * @param key Trace id
     * 
     */
    public TraceEntry(Traceable point, String key) {
        this.point = point;
        this.key = key;
        // Captured at construction, so this is the id of the creating thread even when another
        // thread reads the entry.
        this.threadId = Thread.currentThread().getId();
        // Each constructor sets exactly one of point and text and leaves the other null, so
        // readers must check which one is present.
        this.mText = null;
    }

    /**
     * 
     * <p>Constructor</p>
     * @param text Trace text
     * @param key Trace id
     * 
     */
    public TraceEntry(String text, String key) {
        this.mText = text;
        this.key = key;
        this.threadId = Thread.currentThread().getId();
        this.point = null;
    }

    /** Get trace id */
    public String getKey() {
        return key;
    }

    /** Get trace point interface */
    public Traceable getPoint() {
        return point;
    }

    /** Get trace text */
    public String getText() {
        return mText;
    }

    /** Get thread id */
    public long getThreadId() {
        return this.threadId;
    }
}
