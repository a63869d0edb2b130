/*
 * Forwards each completed utterance id from the platform TTS to the engine, reached through the
 * init listener, which removes and notifies the callback registered under that id.
 */
package com.draratro.csx.sagent.text_to_speech_ex.google;

import android.speech.tts.TextToSpeech;

/**
 * 発声完了リスナ。
 */
class GoogleUtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {
    final GoogleInitListener initListener;

    /**
     * コンストラクタ。
     */
    GoogleUtteranceListener(GoogleInitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public void onUtteranceCompleted(final String utteranceId) {
        initListener.engine.removeAndNotifyUtteranceCompleted(utteranceId);
    }
}
