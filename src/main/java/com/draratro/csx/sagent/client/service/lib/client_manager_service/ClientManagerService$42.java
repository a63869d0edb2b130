/*
 * Sets whether text-to-speech is enabled on the session's dialog parameters, but only while the
 * session is initialized. Otherwise it does nothing and logs nothing.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.util.common.SAgentException;

class ClientManagerService$42 implements Runnable {
    final ClientManagerService this$0;
    final ClientManagerService.SessionContext val$sc;
    final String val$sessionName;
    final boolean val$enabled;


    ClientManagerService$42(ClientManagerService clientmanagerservice, ClientManagerService.SessionContext sessioncontext, String s, boolean flag) {
        this.this$0 = clientmanagerservice;
        this.val$sc = sessioncontext;
        this.val$sessionName = s;
        this.val$enabled = flag;
    }

    @Override
    public void run() {
        if (this.val$sc.mSessionStateManager.isInitialized()) {
            ClientManagerService.LOGGER.debug("setTextToSpeechEnabled(" + this.val$sessionName + ")");
            try {
                this.val$sc.mDialogParam.setTextToSpeechEnabled(this.val$enabled);
            }
            catch (SAgentException e) {
                // The true passed here differs from the false passed on the initialization failure
                // paths.
                ClientManagerService.error(this.val$sc, e, true);
            }
        }
    }
}
