/*
 * Holds the current audio ConnectionPhase and lets a thread block until a wanted phase is reached.
 * setAudioState stores the new phase and releases the pending latch when it equals the awaited
 * phase; waitForAudioState returns at once on a match, otherwise arms a one-shot latch and waits.
 * Both sides touch the latch and awaited phase under the instance lock.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.client.api.connection.ConnectionPhase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <code>AudioStateProcessor</code> is used to manage the audio state.
 */
final class AudioStateProcessor {
    
    private ConnectionPhase audioState;
    
    private ConnectionPhase awaitedState;
    
    private CountDownLatch latch;
    
    /**
     * Starting at DISCONNECTED means a wait for DISCONNECTED before any update returns true
     * immediately.
     */
    public AudioStateProcessor() {
        audioState = ConnectionPhase.DISCONNECTED;
        awaitedState = ConnectionPhase.DISCONNECTED;
    }
    
    public ConnectionPhase getAudioState() {
        return audioState;
    }
    
    public void setAudioState(final ConnectionPhase audioState) {
        synchronized (this) {
            this.audioState = Preconditions.checkNotNull(audioState);
            // A null latch means nobody is waiting, so the update only stores the phase.
            if (latch != null && this.audioState == awaitedState) {
                latch.countDown();
            }
        }
    }
    
    /**
     * waitForAudioState
     * 
     * @param audioState
     * @param timeout
     * @return true: waited audioState has been reached. false: timed out.
     * @throws InterruptedException
     */
    public boolean waitForAudioState(final ConnectionPhase audioState, final long timeout) throws InterruptedException {
        synchronized (this) {
            if (this.audioState == Preconditions.checkNotNull(audioState)) {
                return true;
            }
            awaitedState = audioState;
            latch = new CountDownLatch(1);
        }
        // The wait runs outside the lock so setAudioState can enter and count down; false means
        // the timeout in milliseconds elapsed first.
        boolean result = latch.await(timeout, TimeUnit.MILLISECONDS);
        synchronized (this) {
            // Cleared after waiting so later phase changes no longer count down a spent latch.
            latch = null;
        }
        return result;
    }
    
}
