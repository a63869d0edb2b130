package com.draratro.csx.sagent.util.common;

/**
 * <p>This is the interface for trace.</p>
 * 
 */
public interface Traceable {
    
    /** Get trace name */
    String getName();
    
    /** Check if async */
    boolean isAsync();
}
