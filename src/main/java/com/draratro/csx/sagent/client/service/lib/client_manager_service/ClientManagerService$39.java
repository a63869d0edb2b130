/*
 * Stops speech recognition through the static SpeechRecognizerExManager.stop. The call takes no
 * session, so it is not tied to any session context. Entry and exit are logged with the running
 * thread's id.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.speech_recognizer_ex.SpeechRecognizerExManager;

class ClientManagerService$39 implements Runnable {
    final ClientManagerService this$0;


    ClientManagerService$39(ClientManagerService clientmanagerservice) {
        this.this$0 = clientmanagerservice;
    }

    @Override
    public void run() {
        ClientManagerService.LOGGER.debug("<{}>stopRecognition() run enter", Long.valueOf(Thread.currentThread().getId()));
        SpeechRecognizerExManager.stop();
        ClientManagerService.LOGGER.debug("<{}>stopRecognition() run leave", Long.valueOf(Thread.currentThread().getId()));
    }
}
