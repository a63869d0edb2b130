package com.draratro.csx.ooy_service_lib.common.database;

/**
 * The Enum AppChangeType enum for tracking app database changes.
 */
public enum AppChangeType {
    
    /** The new app. */
    NEW_APP, 
    
    /** The modify app. */
    MODIFY_APP, 
    
    /** The none. */
    NONE;
    
    /** The Constant TABLE_QUERY. */
    public static final String TABLE_QUERY = "SELECT * FROM sqlite_master WHERE type='table' ";
    
}
