package com.draratro.csx.sagent.client.api.update;

/**
 * Plain enum of update failure kinds, with OTHER as the last constant, looked up by exact constant
 * name.
 */
public enum UpdateError {
    BUSY,
    NETWORK_DISCONNECTED,
    NETWORK_ACCESS_TIMEOUT,
    DOWNLOADED_CONFIG_ARCHIVE_NOT_SPECIFIED,
    OLD_DOWNLOADED_CONFIG_FILE_NOT_DELETED,
    FILE_SPACE_FULL,
    CONFIG_NOT_DOWNLOADED,
    ARCHIVE_NOT_DOWNLOADED,
    DOWNLOADED_ARCHIVE_CONTENTS_NOT_EXTRACTED,
    NEW_DOWNLOADED_CONFIG_FILE_NOT_SAVED,
    OLD_INSTALLED_CONFIG_FILE_NOT_DELETED,
    DOWNLOADED_CONFIG_FILE_NOT_LOADED,
    INSTALL_CONTENT_FILES_NOT_COPIED,
    NEW_INSTALLED_CONFIG_FILE_NOT_SAVED,
    DOWNLOADED_CONTENT_FILES_NOT_DELETED,
    INSTALLED_CONTENT_FILES_NOT_DELETED,
    OTHER;

    public static UpdateError fromName(String name) {
        // Case-sensitive; a name such as "busy" throws IllegalArgumentException rather than
        // mapping to BUSY or falling back to OTHER.
        return valueOf(UpdateError.class, name);
    }

    public static UpdateError[] copyValues() {
        // Returns a copy, so callers may change the array without affecting other callers.
        return values().clone();
    }

}
