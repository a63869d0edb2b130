/*
 * Receives the platform TextToSpeech initialization result for a GoogleTextToSpeechExEngine. On
 * success it waits for the engine's tts field, then attaches a GoogleUtteranceListener so
 * completions reach the engine. In every case it then reports the outcome to the optional load
 * callback.
 */
package com.draratro.csx.sagent.text_to_speech_ex.google;

import android.speech.tts.TextToSpeech;

import com.draratro.csx.sagent.text_to_speech_ex.BaseTextToSpeechExEngine;

/**
 * Google TTS の初期化リスナ。
 * 
 */
class GoogleInitListener implements TextToSpeech.OnInitListener {
    final GoogleTextToSpeechExEngine engine;
    final BaseTextToSpeechExEngine.EngineLoadListener callback;

    /**
     * コンストラクタ。
     * 
     * @param engine エンジン。
     * @param callback 本リスナの処理完了通知先。
     */
    GoogleInitListener(GoogleTextToSpeechExEngine engine, BaseTextToSpeechExEngine.EngineLoadListener callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onInit(final int status) {
        final boolean success = (TextToSpeech.SUCCESS == status) ? true : false;

        if (success) {
            // インスタンス変数への代入を待つ
            while (this.engine.tts == null) {
            }

            this.engine.tts.setOnUtteranceCompletedListener(new GoogleUtteranceListener(this));
        }

        // A null callback is allowed, and initialization then finishes without notifying anyone.
        if (null != this.callback) {
            this.callback.onEngineLoaded(success);
        }
    }
}
