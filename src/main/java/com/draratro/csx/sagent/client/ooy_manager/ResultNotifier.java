package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.common.util.DebugTraces;

import java.util.List;

/**
 * Runnable when onResult.
 * <p>
 * Instances of this class are instantiated and used by instances of {@link OoyClientManagerImpl}.
 * </p>
 */
class ResultNotifier implements Runnable {
    /**
     * The manager.
     */
    final OoyClientManagerImpl manager;

    /**
     * The results.
     */
    final List results;

    /**
     * The success.
     */
    final boolean success;

    /**
     * Instantiates a new result notifier.
     *
     * @param manager
     *            the manager
     * @param results
     *            the results
     * @param success
     *            the success
     */
    ResultNotifier(final OoyClientManagerImpl manager, final List results, final boolean success) {
        this.manager = manager;
        this.results = results;
        this.success = success;
    }

    /**
     * On result.
     */
    @Override
    public void run() {
        // Tracing stops when results arrive, even if no listener is set.
        DebugTraces.stopMethodTracing(manager.mContext);
        // The listener is read when this runs, not when it was built. Results are dropped if it is
        // null by then.
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onResult(results, success);
        }
    }
}
