/*
 * Tears down one session, then counts down a latch so that a caller waiting on it can continue.
 * Full teardown happens only for an initialized session. It cancels running work, reports
 * INITIALIZE_UNDONE, marks the session TERMINATING, terminates and drops the recipe invoker and
 * history manager, terminates sounds and terminates the headset manager. The session ends in
 * ATTACHED whatever state it started in.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_state.SAgentClientStateUpdate;

import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;

class ClientManagerService$5 implements Runnable {
    final ClientManagerService this$0;
    final String val$sessionName;
    final ClientManagerService.SessionContext val$sc;
    final CountDownLatch val$latch;


    ClientManagerService$5(ClientManagerService clientmanagerservice, String s, ClientManagerService.SessionContext sessioncontext, CountDownLatch countdownlatch) {
        this.this$0 = clientmanagerservice;
        this.val$sessionName = s;
        this.val$sc = sessioncontext;
        this.val$latch = countdownlatch;
    }

    @Override
    public void run() {
        ClientManagerService.LOGGER.debug("<{}>terminate(session:{}) run enter", Long.valueOf(Thread.currentThread().getId()), this.val$sessionName);
        if (this.val$sc.mSessionStateManager.isInitialized()) {
            // Cancelling comes first, so ongoing work is stopped before its invoker and managers
            // are terminated below.
            this.this$0.cancelInternal(this.val$sc);
            this.val$sc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.INITIALIZE_UNDONE));
            this.val$sc.mSessionStateManager.updateState(SessionState.TERMINATING);
            // The null checks skip parts that are absent, and clearing the fields afterwards means
            // a later terminate cannot terminate the same objects twice.
            if (this.val$sc.mRecipeManagerInvoker != null) {
                this.val$sc.mRecipeManagerInvoker.terminate();
                this.val$sc.mRecipeManagerInvoker = null;
            }
            if (this.val$sc.mHistoryManager != null) {
                this.val$sc.mHistoryManager.destroy();
                this.val$sc.mHistoryManager = null;
            }
            ClientManagerService.terminateSounds(this.val$sc);
            // An interrupt during headset termination is swallowed, so the ATTACHED update and the
            // latch release below still run.
            try {
                this.val$sc.mHeadsetManager.terminate();
            }
            catch (InterruptedException ex) {}
        }

        this.val$sc.mSessionStateManager.updateState(SessionState.ATTACHED);

        ClientManagerService.LOGGER.debug("<{}>terminate() run leave", Long.valueOf(Thread.currentThread().getId()));
        // The latch is counted down last, after ATTACHED has been set, so a released waiter
        // already sees the session's final state.
        this.val$latch.countDown();
    }
}
