/*
 * Lists the events passed to AudioController.control2, with lookup by exact constant name and a
 * copy of all constants.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

public enum ControlEvent {
    
    ACTIVATE,
    START_RECOGNITION_HEADSET_AVAILABLE,
    START_PRESENTATION_HEADSET_AVAILABLE,
    RECOGNITION_ERROR,
    START_PRESENTATION_TTS_STARTED_DONE,
    TTS_UTTERANCE_COMPLETED_DONE,
    ERROR,
    DEACTIVATE;
    
    public static ControlEvent fromName(final String name) {
        // An unknown name throws IllegalArgumentException and null throws NullPointerException.
        return Enum.valueOf(ControlEvent.class, name);
    }
    
    public static ControlEvent[] copyValues() {
        // The caller gets its own array to modify.
        return values().clone();
    }
    
}
