package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.util.common.ServiceNotice;

/**
 * Runnable when onServiceNotice.
 * <p>
 * Instances of this class are instantiated and used by instances of {@link OoyClientManagerImpl}.
 * </p>
 */
class ServiceNoticeNotifier implements Runnable {

    /**
     * The manager.
     */
    final OoyClientManagerImpl manager;

    /**
     * The service notice.
     */
    final ServiceNotice serviceNotice;

    /**
     * Instantiates a new service notice notifier.
     *
     * @param manager
     *            the manager
     * @param serviceNotice
     *            the service notice
     */
    ServiceNoticeNotifier(final OoyClientManagerImpl manager, final ServiceNotice serviceNotice) {
        this.manager = manager;
        this.serviceNotice = serviceNotice;
    }

    /**
     * Raises the service notice event.
     */
    @Override
    public void run() {
        // The notice is kept from construction. If mNotifyListener is null at run time, nothing is
        // delivered or logged.
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onServiceNotice(serviceNotice);
        }
    }
}
