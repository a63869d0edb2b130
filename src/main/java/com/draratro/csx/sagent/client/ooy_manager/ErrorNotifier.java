package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.util.common.SAgentErrorCode;

/**
 * Runnable when onError.
 * <p>
 * Instances of this class are instantiated and used by instances of {@link OoyClientManagerImpl}.
 * </p>
 */
class ErrorNotifier implements Runnable {

    /**
     * The manager.
     */
    final OoyClientManagerImpl manager;

    /**
     * The error code.
     */
    final SAgentErrorCode errorCode;

    /**
     * Instantiates a new error notifier.
     *
     * @param manager
     *            the ClientManagerImpl
     * @param errorCode
     *            the error code
     */
    ErrorNotifier(final OoyClientManagerImpl manager, final SAgentErrorCode errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    /**
     * Raises the error event.
     */
    @Override
    public void run() {
        // The code is fixed at construction, but the listener is read now. With no listener the
        // error is discarded without any log.
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onError(errorCode);
        }
    }
}
