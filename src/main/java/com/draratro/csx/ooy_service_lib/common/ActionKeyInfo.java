package com.draratro.csx.ooy_service_lib.common;

/**
 * enum ActionKeyInfo define put data
 * 
 * 
 */
public enum ActionKeyInfo {
    /**
     * Key names, used through name(); for example, _ID carries the alarm id extra.
     */
    _ID,
    _TIME,
    _PACKAGE_NAME,
    _DATA,
    _WEEK,
    _NEW_SHIFT,
    _OLD_SHIFT
}
