/*
 * Binds one shared data install manager to a base path. Managers are built by reflection through a
 * (Context, Context) constructor and kept in a static cache keyed by class. Every ManagedService
 * for the same class therefore drives the same instance, and contexts passed to later constructors
 * are not used. The session and sync methods forward to that manager, passing basePath where the
 * call takes it. One listener per wrapper stays registered until replaced or closed.
 */
package com.draratro.csx.sagent.client.service;

import android.content.Context;

import com.draratro.csx.sagent.client.install.state.InstallPlan;

import java.io.Closeable;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps a shared data install manager instance for one base path.
 */
public class ManagedService implements Closeable {

    private final com.draratro.csx.sagent.client.install2.DataInstallManager target;

    private com.draratro.csx.sagent.client.install2.DataInstallManager.Listener listener;

    private final String basePath;

    /**
     * Guards creation of the cached manager instances.
     */
    private static final Object lock = new Object();

    private static final Map<Class<? extends com.draratro.csx.sagent.client.install2.DataInstallManager>, com.draratro.csx.sagent.client.install2.DataInstallManager> instanceCache = new ConcurrentHashMap<Class<? extends com.draratro.csx.sagent.client.install2.DataInstallManager>, com.draratro.csx.sagent.client.install2.DataInstallManager>();

    public ManagedService(
            final Context localContext, final Context globalContext, final String archiveKey, final Class<? extends com.draratro.csx.sagent.client.install2.DataInstallManager> managerClass) {
        basePath = archiveKey;

        // Holding the lock across the get and the put keeps two threads from each creating an
        // instance for the same class.
        synchronized (lock) {
            com.draratro.csx.sagent.client.install2.DataInstallManager instance = instanceCache.get(managerClass);
            if (instance == null) {
                try {
                    // A missing public (Context, Context) constructor, or one that throws,
                    // surfaces as an unchecked RuntimeException, and nothing is cached.
                    instance = managerClass.getConstructor(Context.class, Context.class).newInstance(localContext, globalContext);
                    instanceCache.put(managerClass, instance);
                } catch (final IllegalArgumentException e) {
                    throw new RuntimeException(e);
                } catch (final InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (final IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (final InvocationTargetException e) {
                    throw new RuntimeException(e);
                } catch (final NoSuchMethodException e) {
                    throw new RuntimeException(e);
                }
            }
            target = instance;
        }
    }

    public InstallPlan startSession(final boolean isInitialSession, final boolean isDataSourceReset) {
        return target.checkConfig(isInitialSession, isDataSourceReset);
    }

    public void abort() {
        target.abort();
    }

    public void save(final boolean isInitialSession, final boolean isDataSourceReset) {
        target.startCheck(basePath, isInitialSession, isDataSourceReset);
    }

    public void startSync() {
        target.startDownload(basePath);
    }

    public void pauseSync() {
        target.startUpdate(basePath);
    }

    public void stopSync() {
        target.startRemove(basePath);
    }

    /**
     * Unregisters the previous listener before registering the new one. Passing null just removes
     * the current listener.
     */
    public void setListener(final com.draratro.csx.sagent.client.install2.DataInstallManager.Listener listener) {
        if (this.listener != null) {
            target.removeListener(this.listener);
        }

        this.listener = listener;

        if (this.listener != null) {
            target.addListener(this.listener);
        }
    }

    @Override
    public void close() {
        // Only this wrapper's listener is removed. The cached manager stays alive for other
        // wrappers sharing it.
        if (listener != null) {
            target.removeListener(listener);
        }
    }
}
