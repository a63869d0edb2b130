package com.draratro.csx.sagent.fw.io;

/**
 * Neither method declares exceptions or returns a value, so failures can only surface as unchecked
 * exceptions.
 */
public interface Lifecycle {

    /**
     * Initializes this object.
     */
    public void init();

    /**
     * Destroys this object.
     */
    public void destory();
}
