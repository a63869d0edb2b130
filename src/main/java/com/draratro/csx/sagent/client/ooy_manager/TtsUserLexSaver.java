/*
 * When engine selection completes, registers the user dictionary in private shared preferences so
 * the engine can find it. Abort and failure leave the preferences unchanged.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import android.app.Activity;
import android.content.SharedPreferences;

import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExManager;

/**
 * ユーザ辞書保存のためのコールバックを受け取るリスナ。
 *
 */
class TtsUserLexSaver implements TextToSpeechExManager.SelectEngineListener {

    final OoyClientManagerImpl manager;

    TtsUserLexSaver(OoyClientManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onSelectEngineCompleted(boolean tts) {
        // ユーザ辞書を利用するため、name,file,encodeを設定する
        SharedPreferences sp = manager.mContext.getSharedPreferences("tospeak_userlex", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Registers exactly one dictionary: the count is 1, and the name, file path and encoding
        // are stored under keys ending in ID1, with encoding 0.
        editor.putInt("num", 1);
        editor.putString("name_ID1", "TextToSppechExUserLex");
        editor.putString("file_ID1", manager.getTextToSpeechUserLexFilePath());
        editor.putInt("encode_ID1", 0);
        // commit() writes synchronously, so the entry is stored before this callback returns.
        editor.commit();
    }

    @Override
    public void onSelectEngineAborted() {
    }

    @Override
    public void onSelectEngineFailed() {
    }

}
