/*
 * Runnable started by SoundPlayerManager.playPrompt that plays one player once on the given
 * stream. It passes loop straight to the sound pool with no extra interval or timeout, so only the
 * prompt's own delay is waited.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

class PlayOnceTask implements Runnable {

    final SoundPlayerManager manager;
    private final SoundPlayer player;
    private final int streamType;
    private final int loop;

    PlayOnceTask(final SoundPlayerManager manager,
                 final SoundPlayer player,
                 final int streamType,
                 final int loop) {
        this.manager = manager;
        this.player = player;
        this.streamType = streamType;
        this.loop = loop;
    }

    @Override
    public void run() {
        player.play(true, streamType, loop, 0, 0);
    }
}
