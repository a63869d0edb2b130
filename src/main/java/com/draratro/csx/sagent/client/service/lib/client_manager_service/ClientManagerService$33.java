/*
 * Passes the captured mode to this session's headset manager as its audio mode. Entry and exit are
 * logged with the running thread's id, which shows the worker thread that applied the change.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

class ClientManagerService$33 implements Runnable {
    final ClientManagerService this$0;
    final ClientManagerService.SessionContext val$sc;
    final int val$mode;


    ClientManagerService$33(ClientManagerService clientmanagerservice, ClientManagerService.SessionContext sessioncontext, int i) {
        this.this$0 = clientmanagerservice;
        this.val$sc = sessioncontext;
        this.val$mode = i;
    }

    @Override
    public void run() {
        ClientManagerService.LOGGER.debug("<{}>setAudioMode() run enter", Long.valueOf(Thread.currentThread().getId()));
        this.val$sc.mHeadsetManager.setAudioMode(this.val$mode);
        ClientManagerService.LOGGER.debug("<{}>setAudioMode() run leave", Long.valueOf(Thread.currentThread().getId()));
    }
}
