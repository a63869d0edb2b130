/*
 * Passes each completion event from the vendor TextToSpeech, with its utterance ID unchanged, to
 * the owning ToshibaG3v1Engine, which it reaches through the G3v1InitListener that created it.
 */
package com.draratro.csx.sagent.text_to_speech_ex.toshiba.g3v1;

import jp.co.selletor.tospeakg3v1.jp.exts.TextToSpeech;

class G3v1UtteranceForwarder implements TextToSpeech.OnUtteranceCompletedListener {

    /* package */final G3v1InitListener initListener;

    /* package */G3v1UtteranceForwarder(final G3v1InitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public void onUtteranceCompleted(final String utteranceId) {
        this.initListener.engine.removeAndNotifyUtteranceCompleted(utteranceId);
    }
}
