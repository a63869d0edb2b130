/*
 * Runnable that plays one player repeatedly on a background thread. It sleeps the start delay,
 * then plays and sleeps intervalMillis each round until the count is used up, the thread is
 * interrupted, or the manager's cancelRequested is set.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

class RepeatPlayTask implements Runnable {
    final SoundPlayerManager manager;
    final long startDelayMillis;

    private final int repeatCount;
    private final SoundPlayer player;
    private final int streamType;
    private final long intervalMillis;

    RepeatPlayTask(final SoundPlayerManager manager,
                   final long startDelayMillis,
                   final int repeatCount,
                   final SoundPlayer player, final int streamType,
                   final long intervalMillis) {
        this.manager = manager;
        this.startDelayMillis = startDelayMillis;
        this.repeatCount = repeatCount;
        this.player = player;
        this.streamType = streamType;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void run() {
        try {
            if (0 < startDelayMillis) {
                Thread.sleep(startDelayMillis);
            }

            // repeatCount 0 gives one play and 2 gives three; a negative count gives
            // Integer.MAX_VALUE rounds, so only a stop ends it.
            final int repeat = (this.repeatCount >= 0) ? this.repeatCount + 1 : Integer.MAX_VALUE;
            for (int i = 0; i < repeat; i++) {
                if (Thread.interrupted() || manager.cancelRequested) {
                    break;
                }
                player.play(true, streamType, 0, 0, 0);
                Thread.sleep(intervalMillis);
            }
        } catch (InterruptedException e) {
        }
    }
}
