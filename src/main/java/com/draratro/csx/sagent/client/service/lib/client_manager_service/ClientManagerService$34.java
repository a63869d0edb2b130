/*
 * Tells this session's headset manager to drop its audio mode. Entry and exit are logged with the
 * running thread's id. It takes no mode, so it is the counterpart of the setAudioMode runnable.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

class ClientManagerService$34 implements Runnable {
    final ClientManagerService this$0;
    final ClientManagerService.SessionContext val$sc;


    ClientManagerService$34(ClientManagerService clientmanagerservice, ClientManagerService.SessionContext sessioncontext) {
        this.this$0 = clientmanagerservice;
        this.val$sc = sessioncontext;
    }

    @Override
    public void run() {
        ClientManagerService.LOGGER.debug("<{}>unsetAudioMode() run enter", Long.valueOf(Thread.currentThread().getId()));
        this.val$sc.mHeadsetManager.unsetAudioMode();
        ClientManagerService.LOGGER.debug("<{}>unsetAudioMode() run leave", Long.valueOf(Thread.currentThread().getId()));
    }
}
