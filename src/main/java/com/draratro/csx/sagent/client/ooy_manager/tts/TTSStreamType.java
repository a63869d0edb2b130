/*
 * Choice mapped by TtsPlayer.setStreamType to the alarm or music stream.
 */
package com.draratro.csx.sagent.client.ooy_manager.tts;

public enum TTSStreamType {
    ALARM,
    MEDIA
}
