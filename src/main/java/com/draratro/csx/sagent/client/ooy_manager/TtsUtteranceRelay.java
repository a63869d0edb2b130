/*
 * When an utterance finishes, posts a TtsRelayPlayTask to the manager's handler, with the
 * utterance ID as the sentence.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.text_to_speech_ex.BaseTextToSpeechExEngine;

/**
 *
 * 発話完了時に次の再生処理をハンドラへ渡すリスナ。
 *
 */
class TtsUtteranceRelay implements BaseTextToSpeechExEngine.UtteranceCompletedListener {

    final OoyClientManagerImpl manager;

    TtsUtteranceRelay(OoyClientManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        manager.mHandlerEx.postEx(false, new TtsRelayPlayTask(this, utteranceId));
    }

}
