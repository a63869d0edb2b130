/*
 * Plays one prompt's raw sound on either the music stream or the voice-call stream, loading it
 * into a separate SoundPool for each stream. play stops whatever this player last started. Then,
 * if the player is enabled and the condition holds, it waits interval ms, starts the sound in the
 * pool chosen by streamType, and waits timeout plus the prompt's delay. Public methods synchronize
 * on the player, and the waits use wait on that monitor, which releases the lock. So stopSounds or
 * setEnabled from another thread can run meanwhile, though they do not cut the wait short.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.Closeable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SoundPlayer implements Closeable {

    private static final Logger LOGGER = LoggerFactory.getLogger(SoundPlayer.class.getSimpleName());
    private final Prompt prompt;
    /**
     * False until setEnabled(true); SoundPlayerManager.addPrompt enables each new player.
     */
    private boolean enabled;
    private final SoundPool musicPool;
    private final SoundPool voicePool;
    private final int musicSoundId;
    private final int voiceSoundId;
    /**
     * Stream id of the last sound started in each pool; 0 means there is nothing to stop, matching
     * SoundPool.play returning 0 on failure.
     */
    private int musicStreamId;
    private int voiceStreamId;

    public SoundPlayer( Context context, Prompt prompt ) {
        this.prompt = prompt;
        musicPool = new SoundPool( 2, AudioManager.STREAM_MUSIC, 0 );
        voicePool = new SoundPool( 2, AudioManager.STREAM_VOICE_CALL, 0 );
        musicPool.setOnLoadCompleteListener( new MusicLoadListener( this ) );
        voicePool.setOnLoadCompleteListener( new VoiceLoadListener( this ) );
        musicSoundId = musicPool.load( context, prompt.getResourceId(), 1 );
        voiceSoundId = voicePool.load( context, prompt.getResourceId(), 1 );
    }

    public Prompt getPrompt() {
        return prompt;
    }

    public synchronized void play( boolean condition, int streamType, int loop, long interval, long timeout ) {
        try {
            stopSounds();
            if( enabled && condition ) {
                if( 0 < interval ) {
                    wait( interval );
                }
                switch( streamType ) {
                case AudioManager.STREAM_VOICE_CALL:
                    // loop is handed to SoundPool unchanged: 0 plays once and -1 repeats until
                    // stopped. Both channels play at full volume, with priority 0 and normal rate.
                    voiceStreamId = voicePool.play( voiceSoundId, 1, 1, 0, loop, 1 );
                    LOGGER.debug(String.format("VOICE_CALL %s started sound=%d loop=%d stream=%d", prompt.getName(), voiceSoundId, loop, voiceStreamId));
                    break;
                case AudioManager.STREAM_MUSIC:
                    musicStreamId = musicPool.play( musicSoundId, 1, 1, 0, loop, 1 );
                    LOGGER.debug(String.format("MUSIC %s started sound=%d loop=%d stream=%d", prompt.getName(), musicSoundId, loop, musicStreamId));
                    break;
                default:
                    // An unknown stream type plays nothing but logs a stack trace, and the timeout
                    // wait below still happens.
                    LOGGER.debug(String.format("INVALID %s", prompt.getName()), new Throwable());
                    break;
                }
                // For example, a START prompt with a 500 ms delay and timeout 0 waits 500 ms after
                // starting.
                timeout += prompt.getDelayMillis();
                if( 0 < timeout ) {
                    wait( timeout );
                }
            }
        } catch(InterruptedException e) {
            // Restores the interrupt flag so callers such as RepeatPlayTask see it at their next
            // check.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        musicPool.unload( musicSoundId );
        voicePool.unload( voiceSoundId );
        musicPool.release();
        voicePool.release();
    }

    public synchronized void stopSounds() {
        if( musicStreamId != 0 ) {
            musicPool.stop( musicStreamId );
            LOGGER.debug(String.format("MUSIC %s stopped sound=%d stream=%d", prompt.getName(), musicSoundId, musicStreamId));
            musicStreamId = 0;
        }
        if( voiceStreamId != 0 ) {
            voicePool.stop( voiceStreamId );
            LOGGER.debug(String.format("VOICE_CALL %s stopped sound=%d stream=%d", prompt.getName(), voiceSoundId, voiceStreamId));
            voiceStreamId = 0;
        }
    }

    public synchronized void setEnabled( boolean enabled ) {
        this.enabled = enabled;
        if( !this.enabled ) {
            stopSounds();
        }
    }
}
