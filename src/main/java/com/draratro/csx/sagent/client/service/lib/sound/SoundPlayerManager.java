/*
 * Keeps one SoundPlayer per prompt name and runs at most one playback task thread at a time.
 * playPrompt first ends the current task. If emphasis is positive, it hands the whole sequence to
 * a RepeatPlayTask; otherwise it sleeps on the caller's thread before and after starting a
 * PlayOnceTask. stopPlayback and RepeatPlayTask share cancelRequested as a stop signal. The player
 * map is locked on itself when it is changed or walked.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

import android.content.Context;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public class SoundPlayerManager implements Closeable {

    private final Map<String, SoundPlayer> players = new HashMap<String, SoundPlayer>();
    private final Context mContext;

    public SoundPlayerManager( Context context ) {
        mContext = context;
    }

    private Thread playbackThread;

    private void stopAllPlayers() {
        synchronized( players ) {
            for( Map.Entry<String, SoundPlayer> entry : players.entrySet() ) {
                entry.getValue().stopSounds();
            }
        }
    }

    public Prompt getPrompt(String name) {
        SoundPlayer player = players.get(name);
        return (player == null) ? null : player.getPrompt();
    }

    public void addPrompt( Prompt prompt ) {
        SoundPlayer player = new SoundPlayer( mContext, prompt );
        player.setEnabled( true );
        synchronized( players ) {
            players.put( prompt.getName(), player );
        }
    }

    /**
     * For the repeating task, timeout becomes its start delay, loop its repeat count and emphasis
     * its gap. For example, timeout 1000, loop 2 and emphasis 300 waits 1 s, then plays three
     * times, each play followed by the prompt delay and 300 ms.
     */
    public void playPrompt( String name, int streamType, int loop, long timeout, long interval, long emphasis ) {
        stopPlayback();
        if( playbackThread == null ) {
            SoundPlayer player;
            synchronized( players ) {
                player = players.get( name );
            }
            if( player != null ) {
                try {
                    if( 0 < emphasis ) {
                        playbackThread = new Thread( new RepeatPlayTask(this, timeout, loop, player, streamType, emphasis ) );
                        // Cleared just before each start so an earlier stop does not cancel the
                        // new task.
                        cancelRequested = false;
                        playbackThread.start();
                    } else {
                        // Without emphasis, the caller blocks for timeout before the start and for
                        // interval plus the prompt delay after it, while loop goes to SoundPool as
                        // its loop count.
                        if( 0 < timeout ) {
                            Thread.sleep( timeout );
                        }
                        playbackThread = new Thread( new PlayOnceTask(this, player, streamType, loop) );
                        cancelRequested = false;
                        playbackThread.start();
                        timeout = interval + player.getPrompt().getDelayMillis();

                        if( 0 < timeout ) {
                            Thread.sleep( timeout );
                        }
                    }
                } catch( InterruptedException e ) {
                    // Interrupting the caller's sleep stops every sound; the task thread stays
                    // recorded and is joined by the next stopPlayback.
                    stopAllPlayers();
                }
            }
        }
    }

    boolean cancelRequested;

    @Override
    public void close() {
        // Playback is stopped first so no task is playing when the pools are released.
        stopPlayback();
        synchronized( players ) {
            for( Map.Entry<String, SoundPlayer> entry : players.entrySet() ) {
                entry.getValue().close();
            }
            players.clear();
        }
    }

    /**
     * Interrupts, sets the flag and waits for the task to end; an interrupt of this thread during
     * join is kept and leaves the thread field set, so no second task starts; the players are still
     * stopped. Stopping all players afterwards also ends any sound the task started just before it
     * finished.
     */
    public void stopPlayback() {
        if( playbackThread != null ) {
            playbackThread.interrupt();
            cancelRequested = true;
            try {
                playbackThread.join();
            } catch( InterruptedException e ) {
                Thread.currentThread().interrupt();
                stopAllPlayers();
                return;
            }
            stopAllPlayers();
            playbackThread = null;
        }
    }
}
