package com.draratro.csx.sagent.client.api.update;

/**
 * Plain enum of install states with no codes, looked up by exact constant name.
 */
public enum InstallState {

    NOT_INSTALLED_NO_DOWNLOAD,
    NOT_INSTALLED_MUST_DOWNLOAD,
    NOT_INSTALLED_MUST_UPDATE,
    INSTALLED_NO_DOWNLOAD,
    INSTALLED_CAN_DOWNLOAD,
    INSTALLED_CAN_UPDATE,
    INSTALLED_MUST_DOWNLOAD,
    INSTALLED_MUST_UPDATE;

    public static InstallState fromName(String name) {
        // Case-sensitive lookup; an unknown name throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(InstallState.class, name);
    }


    public static InstallState[] copyValues() {
        return values().clone();
    }

}
