/*
 * Receives audio-focus changes for one BaseAudioController and only logs them through that
 * controller's logger, naming the change code after its AudioManager constant. BaseAudioController
 * creates a single instance of this listener and passes the same object when requesting and when
 * abandoning focus, which is how AudioManager matches the two calls.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    
    final BaseAudioController controller;
    
    AudioFocusListener(BaseAudioController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onAudioFocusChange(int focusChange) {
        // The nested conditionals map each known focus-change code to its constant name; any other
        // code is logged as UNKNOWN, and no state is changed.
        controller.mLogger
                .debug("<{}>mOnAudioFocusChangeListener#onAudioFocusChange({})", Thread.currentThread().getId(),
                        (AudioManager.AUDIOFOCUS_GAIN == focusChange ? "AUDIOFOCUS_GAIN" : (AudioManager.AUDIOFOCUS_GAIN_TRANSIENT == focusChange
                                ? "AUDIOFOCUS_GAIN_TRANSIENT" : (AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK == focusChange ? "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK"
                                : (AudioManager.AUDIOFOCUS_LOSS == focusChange ? "AUDIOFOCUS_LOSS"
                                        : (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange ? "AUDIOFOCUS_LOSS_TRANSIENT"
                                                : (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange ? "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
                                                        : "UNKNOWN")))))));
    }
    
}
