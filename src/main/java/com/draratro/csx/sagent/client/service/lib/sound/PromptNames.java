/*
 * Prompt keys: each Prompt carries one of these names, and SoundPlayerManager stores and looks up
 * players by it, so a later prompt with the same name replaces the earlier player.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

public final class PromptNames {

    private PromptNames() {
    }

    public static final String ERROR = "Error";
    public static final String START = "Start";
    public static final String START_SIMPLY = "StartSimply";
    public static final String WAITING = "Waiting";
    public static final String CONTINUE = "Continue";
    public static final String DONE = "Done";
    public static final String CANCEL = "Cancel";
}
