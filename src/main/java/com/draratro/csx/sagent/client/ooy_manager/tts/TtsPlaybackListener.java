/*
 * Callbacks from TtsPlayer for playback start, end and audio session id.
 */
package com.draratro.csx.sagent.client.ooy_manager.tts;

public interface TtsPlaybackListener {
    void onStart();

    void onComplete();

    void getSessionId(int sessionId);
}
