/*
 * Plays the given sentence through the manager's TTS player when run, unless the manager has been
 * detached by then.
 */
package com.draratro.csx.sagent.client.ooy_manager;

class TtsPlayTask implements Runnable {

    final TtsUtteranceListener listener;

    final String sentence;

    TtsPlayTask(TtsUtteranceListener listener, String sentence) {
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
