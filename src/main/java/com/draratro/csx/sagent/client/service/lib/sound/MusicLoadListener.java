/*
 * Load-complete listener for a player's music-stream pool; it holds the player, but onLoadComplete
 * takes no action.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

import android.media.SoundPool;

class MusicLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundPlayer player;
    MusicLoadListener( SoundPlayer player ) {
        this.player = player;
    }
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId,
                               int status) {
    }
}
