/*
 * Passes each completion event from the vendor TextToSpeech, with its utterance ID unchanged, to
 * the owning ToshibaG2v3Engine, which it reaches through the G2v3InitListener that created it.
 */
package com.draratro.csx.sagent.text_to_speech_ex.toshiba.g2v3;

import jp.co.selletor.tospeakg2v3.jp.exts.TextToSpeech;

class G2v3UtteranceForwarder implements TextToSpeech.OnUtteranceCompletedListener {

    /* package */final G2v3InitListener initListener;

    /* package */G2v3UtteranceForwarder(final G2v3InitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public void onUtteranceCompleted(final String utteranceId) {
        this.initListener.engine.removeAndNotifyUtteranceCompleted(utteranceId);
    }
}
