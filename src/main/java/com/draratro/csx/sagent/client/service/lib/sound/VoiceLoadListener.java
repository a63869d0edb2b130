/*
 * Load-complete listener for a player's voice-call-stream pool; it holds the player, but
 * onLoadComplete takes no action.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

import android.media.SoundPool;

class VoiceLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundPlayer player;
    VoiceLoadListener( SoundPlayer player ) {
        this.player = player;
    }
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId,
                               int status) {
    }
}
