/*
 * When an utterance finishes, posts a TtsPlayTask to the manager's handler, passing the completed
 * utterance ID as the sentence to play next.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.text_to_speech_ex.BaseTextToSpeechExEngine;

/**
 *
 * 発話完了時に次の再生処理をハンドラへ渡すリスナ。
 *
 */
class TtsUtteranceListener implements BaseTextToSpeechExEngine.UtteranceCompletedListener {

    final OoyClientManagerImpl manager;

    TtsUtteranceListener(OoyClientManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        //次の発話処理を実行
        manager.mHandlerEx.postEx(false, new TtsPlayTask(this, utteranceId));
    }

}
