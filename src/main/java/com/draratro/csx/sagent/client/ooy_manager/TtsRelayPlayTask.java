/*
 * Plays the given sentence through the manager's TTS player when run, unless the manager has been
 * detached by then.
 */
package com.draratro.csx.sagent.client.ooy_manager;

class TtsRelayPlayTask implements Runnable {

    final TtsUtteranceRelay listener;

    final String sentence;

    TtsRelayPlayTask(TtsUtteranceRelay listener, String sentence) {
        this.listener = listener;
        this.sentence = sentence;
    }

    @Override
    public void run() {
        if (!listener.manager.mIsDetach) {
            listener.manager.mTTSPlayer.play(listener.manager.mContext, sentence);
        }
    }

}
