/*
 * Reports an utterance completion to the given listener, using the current time in epoch
 * milliseconds, as a decimal string, for the id. A null listener means nothing happens.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import java.util.Date;

class UtteranceCompletedRunnable implements Runnable {
    final TextToSpeechExManager manager;
    final BaseTextToSpeechExEngine.UtteranceCompletedListener listener;

    UtteranceCompletedRunnable(TextToSpeechExManager manager, BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onUtteranceCompleted(Long.toString(new Date().getTime()));
        }
    }
}
