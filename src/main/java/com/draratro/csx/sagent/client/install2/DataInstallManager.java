/*
 * Runs check, download, update and removal jobs for one product's data content and reports each
 * one to registered listeners. Each start method wraps its job in a task and posts it to one
 * worker HandlerThread, which is started on first use, so queued tasks run one at a time in
 * posting order. A single state field guarded by lock records which job is running. Every task
 * moves it from READY to its own value and back to READY in a finally block, and reports BUSY if
 * it finds it not READY. checkConfig runs the same resolve step on the caller's thread under the
 * same state rule. Listeners get a started callback and then a completed, error or aborted
 * callback, depending on how the job ended; download progress also goes to them through
 * ProgressForwarder.
 */
package com.draratro.csx.sagent.client.install2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.draratro.csx.sagent.client.install.DataInstallConfig;
import com.draratro.csx.sagent.client.install.InstallConfigException;
import com.draratro.csx.sagent.client.install.InstallConfigReadException;
import com.draratro.csx.sagent.client.install.InstallConfigSourceException;
import com.draratro.csx.sagent.client.install.download.DataArchiveInstaller;
import com.draratro.csx.sagent.client.install.state.InstallPlan;
import com.draratro.csx.sagent.client.install.state.InstallStateResolver;
import com.draratro.csx.sagent.client.error.ClientException;
import com.draratro.csx.sagent.client.cleanup.ContentCleaner;
import com.draratro.csx.sagent.client.install3.ContentInstaller;
import com.draratro.csx.sagent.client.api.update.UpdateError;

/**
 * Declared abstract, so only a subclass can be constructed. close quits the worker thread and
 * waits for it to end.
 */
public abstract class DataInstallManager implements Closeable {
    /**
     * Name of the config subfolder appended under both the primary and the secondary directory.
     */
    private static final String CONFIG_DIR_NAME = "data-install-config";

    private static final Logger LOGGER = LoggerFactory.getLogger(DataInstallManager.class.getSimpleName());

    /**
     * Copy-on-write, so tasks on the worker thread can iterate it while other threads add or
     * remove listeners. It is package-private so ProgressForwarder can reach it through a task's
     * owner.
     */
    final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    /**
     * Kind of job in progress; a new job may start only from READY.
     */
    private enum State {

    READY, CHECKING, DOWNLOADING, UPDATING, REMOVING;

        /**
         * As with Enum.valueOf, an unknown name throws IllegalArgumentException and a null name
         * throws NullPointerException.
         */
        public static State parse(String name) {
            return Enum.valueOf(State.class, name);
        }


        public static State[] copyValues() {
            return values().clone();
        }
    }

    private final Context context;

    private final Context dataContext;

    private final String serverUrl;

    private final String productName;

    /**
     * Set in the constructor to primaryDir + "/data-install-config"; for example, "/a" gives
     * "/a/data-install-config".
     */
    private final String primaryConfigDir;

    private final String primaryDir;

    private final String secondaryDir;

    /**
     * Built the same way as primaryConfigDir, from secondaryDir.
     */
    private final String secondaryConfigDir;

    private final String contentKey;

    /**
     * The single thread on which every posted task runs, named after the product; it is created in
     * the constructor but only started by postTo.
     */
    private final HandlerThread worker;

    /**
     * Guards state. It is held only for short reads and writes of state, never while a job itself
     * runs.
     */
    private final Object lock = new Object();

    /**
     * State is set to READY in every finally block, so it returns to READY however a job ends.
     */
    private State state = State.READY;
    
    public DataInstallManager(Context installContext, Context dataContext,
            String serverUrl, String productName,
            String primaryDir, String secondaryDir, String contentKey) {
        this.context = installContext;
        this.dataContext = dataContext;
        this.serverUrl = serverUrl;
        this.productName = productName;

        this.primaryDir = primaryDir;
        this.primaryConfigDir = this.primaryDir + '/'
                + CONFIG_DIR_NAME;

        this.secondaryDir = secondaryDir;
        this.secondaryConfigDir = this.secondaryDir + '/'
                + CONFIG_DIR_NAME;

        this.contentKey = contentKey;
        this.worker = new HandlerThread(this.productName);
    }

    /**
     * Starts the thread if it is not running yet, then queues the task on its looper. For a
     * started thread, getLooper waits until the looper is ready, so the Handler can be built right
     * after start().
     */
    private static void postTo(final HandlerThread thread,
            final Runnable task) {
        if(!thread.isAlive()) {
            thread.start();
        }
        Handler handler = new Handler(thread.getLooper());
        handler.post(task);
    }
    
    /**
     * Blocking form of the check job: it runs on the caller's thread and returns the resolved
     * plan. It fails with BUSY when any job holds the state, and fetch and mobileOn are passed
     * straight to the resolver.
     */
    public InstallPlan checkConfig(boolean fetch, boolean mobileOn) {
        try {
            synchronized(lock) {
                if (this.state != State.READY) {
                    throw new ClientException(UpdateError.BUSY);
                }
                // The state is claimed under the lock, so a task that starts on the worker
                // meanwhile sees CHECKING and reports BUSY.
                this.state = State.CHECKING;
            }

            try {
                return InstallStateResolver.resolve(this.context,
                        this.dataContext, this.productName, this.serverUrl,
                        this.primaryConfigDir, this.secondaryConfigDir,
                        this.primaryDir, this.secondaryDir, fetch, mobileOn);
            } catch (ClientException e) {
                // Rethrown unchanged; the finally below still restores READY first.
                throw e;
            } finally {
                synchronized(lock) {
                    this.state = State.READY;
                }
            }
        } catch (Throwable t) {
            // sneakyThrow lets checked exceptions from resolve, such as InterruptedException,
            // leave this method without a throws clause. The throw keyword only satisfies the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows the given throwable without declaring checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
    
    /**
     * List.add keeps duplicates, so a listener added twice is notified twice.
     */
    public final void addListener(final Listener listener) {
        this.listeners.add(listener);
    }

    /**
     * Returns at once; the plan arrives later through onCheckCompleted on the worker thread.
     */
    public final void startCheck(final String target, final boolean fetch,
            final boolean mobileOn) {
        postTo(this.worker, new CheckTask(target, fetch, mobileOn));
    }
    
    /**
     * Interrupts the worker only while a job holds the state; a job that throws
     * InterruptedException is then reported as aborted. Each task clears the interrupt flag before
     * it starts, so an abort made while state is READY does nothing to tasks still queued.
     */
    public final void abort() {
        synchronized(this.lock) {
        if (this.state != State.READY) {
                this.worker.interrupt();
            }
        }
    }
    
    public final void removeListener(final Listener listener) {
        // Removes only the first matching entry if the listener was added more than once.
        this.listeners.remove(listener);
    }
    
    @Override
    public final void close() {
        // quit ends the looper without running messages that are still queued; join then waits for
        // a task already running to return.
        this.worker.quit();
        try {
            this.worker.join();
        } catch (InterruptedException e) {
            // If the closing thread is interrupted, the interrupt is only logged and close returns
            // without waiting further.
            LOGGER.debug(e.toString());
        }
    }

public final void startDownload(final String target) {
    postTo(this.worker, new DownloadTask(target));
}

/**
 * Package-private, unlike the other tasks, because ProgressForwarder reads its target and owner.
 */
final class DownloadTask implements Runnable {
    final String target;

    /** Manager that runs this task. */
    final DataInstallManager owner = DataInstallManager.this;

    /**
     * One forwarder per task, so each progress value is reported with this task's target.
     */
    private final DataArchiveInstaller.ProgressListener progressListener = new ProgressForwarder(this);

    public DownloadTask(final String target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Started is sent before the BUSY check, so a refused job still gets a started callback
        // followed by an error.
        for (final Listener listener : DataInstallManager.this.listeners) {
            listener.onDownloadStarted(this.target);
        }
        Exception errorToReport = null;
        synchronized (DataInstallManager.this.lock) {
            if (DataInstallManager.this.state != State.READY) {
                    // Tasks run one at a time on the worker, so BUSY here means a checkConfig call
                    // on another thread holds the state.
                    errorToReport = new ClientException(UpdateError.BUSY);
                } else {
                    DataInstallManager.this.state = State.DOWNLOADING;
                    // Clears an interrupt left over from an abort of an earlier job, so only an
                    // abort during this job can cancel it.
                    Thread.interrupted();
                }
            }
            if (errorToReport == null) {
                try {
                    // Loads the install config, then downloads and extracts the archive using the
                    // secondary directory and its config folder; the primary paths are not passed
                    // to this step.
                    DataInstallConfig config = DataInstallConfig.load(
                            DataInstallManager.this.dataContext,
                        DataInstallManager.this.serverUrl);
                DataArchiveInstaller.downloadAndExtract(
                        DataInstallManager.this.context,
                        DataInstallManager.this.dataContext, config,
                        DataInstallManager.this.productName,
                        DataInstallManager.this.contentKey,
                        DataInstallManager.this.secondaryConfigDir,
                        DataInstallManager.this.secondaryDir,
                        this.progressListener);
            } catch (InstallConfigSourceException e) {
                errorToReport = new ClientException(e,
                        UpdateError.NETWORK_DISCONNECTED);
            } catch (InstallConfigReadException e) {
                errorToReport = new ClientException(e,
                        UpdateError.NETWORK_ACCESS_TIMEOUT);
            } catch (InstallConfigException e) {
                errorToReport = new ClientException(e,
                        UpdateError.CONFIG_NOT_DOWNLOADED);
            } catch (ClientException e) {
                errorToReport = e;
            } catch (InterruptedException e) {
                // Kept as the InterruptedException itself so the report step can tell an abort
                // from an error.
                errorToReport = e;
            } finally {
                // Runs in finally, so state returns to READY even when the download step throws an
                // unchecked exception.
                synchronized (DataInstallManager.this.lock) {
                    DataInstallManager.this.state = State.READY;
                    }
                }
            }
            // Listeners are notified only after the state is READY again, so a callback that calls
            // checkConfig is not refused as BUSY by this task.
            if (errorToReport != null) {
                // An abort carries no error code; a ClientException's UpdateError is passed on to
                // onDownloadError.
                if (errorToReport instanceof ClientException) {
                    final ClientException client = (ClientException) errorToReport;
                    for (final Listener l : DataInstallManager.this.listeners) {
                        l.onDownloadError(this.target, client.getErrorCode());
                    }
                } else if (errorToReport instanceof InterruptedException) {
                    for (final Listener l : DataInstallManager.this.listeners) {
                        l.onDownloadAborted(this.target);
                    }
                }
            } else {
                for (final Listener l : DataInstallManager.this.listeners) {
                    l.onDownloadCompleted(this.target);
                }
            }

        }
    }

public final void startUpdate(final String target) {
    postTo(this.worker, new UpdateTask(target));
}

/**
 * Follows the same sequence as DownloadTask, but holds UPDATING and uses the update callbacks.
 */
private final class UpdateTask implements Runnable {
    private final String target;

    public UpdateTask(final String target) {
        this.target = target;
    }

    @Override
    public void run() {
        for (final Listener listener : DataInstallManager.this.listeners) {
            listener.onUpdateStarted(this.target);
        }
        Exception errorToReport = null;
        synchronized (DataInstallManager.this.lock) {
            if (DataInstallManager.this.state != State.READY) {
                    errorToReport = new ClientException(UpdateError.BUSY);
                } else {
                    DataInstallManager.this.state = State.UPDATING;
                    // Clears an old interrupt, for the same reason as in DownloadTask.
                    Thread.interrupted();
                }
            }
            if (errorToReport == null) {
                try {
                // Passes the secondary config folder and directory before the primary ones; the
                // state stays UPDATING until this call returns or throws.
                ContentInstaller.installContent(
                        DataInstallManager.this.dataContext,
                        DataInstallManager.this.secondaryConfigDir,
                        DataInstallManager.this.primaryConfigDir,
                        DataInstallManager.this.productName,
                        DataInstallManager.this.secondaryDir,
                        DataInstallManager.this.primaryDir);
            } catch (ClientException e) {
                errorToReport = e;
            } catch (InterruptedException e) {
                errorToReport = e;
            } finally {
                synchronized (DataInstallManager.this.lock) {
                    DataInstallManager.this.state = State.READY;
                    }
                }
            }
            // A ClientException becomes onUpdateError with its code, an InterruptedException
            // becomes onUpdateAborted, and no error means onUpdateCompleted.
            if (errorToReport != null) {
                if (errorToReport instanceof ClientException) {
                    final ClientException client = (ClientException) errorToReport;
                    for (final Listener l : DataInstallManager.this.listeners) {
                        l.onUpdateError(this.target, client.getErrorCode());
                    }
                } else if (errorToReport instanceof InterruptedException) {
                    for (final Listener l : DataInstallManager.this.listeners) {
                        l.onUpdateAborted(this.target);
                    }
                }
            } else {
                for (final Listener l : DataInstallManager.this.listeners) {
                    l.onUpdateCompleted(this.target);
                }
            }

        }
    }

public final void startRemove(final String target) {
    postTo(this.worker, new RemoveTask(target));
}

/**
 * Follows the same sequence as UpdateTask, but holds REMOVING and uses the removal callbacks.
 */
private final class RemoveTask implements Runnable {
    private final String target;

    public RemoveTask(final String target) {
        this.target = target;
    }

    @Override
    public void run() {
        for (final Listener listener : DataInstallManager.this.listeners) {
            listener.onRemoveStarted(this.target);
        }
        Exception errorToReport = null;
        synchronized (DataInstallManager.this.lock) {
            if (DataInstallManager.this.state != State.READY) {
                    errorToReport = new ClientException(UpdateError.BUSY);
                } else {
                    DataInstallManager.this.state = State.REMOVING;
                    Thread.interrupted();
                }
            }
            if (errorToReport == null) {
                try {
                // Takes the same paths, in the same order, as the update step.
                ContentCleaner.removeStaleFiles(
                        DataInstallManager.this.dataContext,
                        DataInstallManager.this.secondaryConfigDir,
                        DataInstallManager.this.primaryConfigDir,
                        DataInstallManager.this.productName,
                        DataInstallManager.this.secondaryDir,
                        DataInstallManager.this.primaryDir);
            } catch (ClientException e) {
                errorToReport = e;
            } catch (InterruptedException e) {
                errorToReport = e;
            } finally {
                synchronized (DataInstallManager.this.lock) {
                    DataInstallManager.this.state = State.READY;
                    }
                }
            }
            // A ClientException becomes onRemoveError with its code, an InterruptedException
            // becomes onRemoveAborted, and no error means onRemoveCompleted.
            if (errorToReport != null) {
                if (errorToReport instanceof ClientException) {
                    final ClientException client = (ClientException) errorToReport;
                    for (final Listener l : DataInstallManager.this.listeners) {
                        l.onRemoveError(this.target, client.getErrorCode());
                    }
                } else if (errorToReport instanceof InterruptedException) {
                    for (final Listener l : DataInstallManager.this.listeners) {
                        l.onRemoveAborted(this.target);
                    }
                }
            } else {
                for (final Listener l : DataInstallManager.this.listeners) {
                    l.onRemoveCompleted(this.target);
                }
            }

        }
    }

/**
 * Asynchronous form of checkConfig: the same resolver call, but the plan and any failure are
 * reported to listeners instead of returned or thrown.
 */
private final class CheckTask implements Runnable {
    private final String target;
    private final boolean fetch;
    private final boolean mobileOn;

    public CheckTask(final String target, final boolean fetch,
            final boolean mobileOn) {
        this.target = target;
        this.fetch = fetch;
        this.mobileOn = mobileOn;
    }

    @Override
    public void run() {
        // Stays null unless resolve returns normally, and it is passed on only in the success
        // branch.
        InstallPlan result = null;
        for (final Listener listener : DataInstallManager.this.listeners) {
            listener.onCheckStarted(this.target);
        }
        Exception errorToReport = null;
        synchronized (DataInstallManager.this.lock) {
            if (DataInstallManager.this.state != State.READY) {
                    errorToReport = new ClientException(UpdateError.BUSY);
                } else {
                    DataInstallManager.this.state = State.CHECKING;
                    // Clears an old interrupt, for the same reason as in DownloadTask.
                    Thread.interrupted();
                }
            }
            if (errorToReport == null) {
                try {
                result = InstallStateResolver.resolve(
                        DataInstallManager.this.context,
                        DataInstallManager.this.dataContext,
                        DataInstallManager.this.productName,
                        DataInstallManager.this.serverUrl,
                        DataInstallManager.this.primaryConfigDir,
                        DataInstallManager.this.secondaryConfigDir,
                        DataInstallManager.this.primaryDir,
                        DataInstallManager.this.secondaryDir, this.fetch,
                        this.mobileOn);
            } catch (ClientException e) {
                errorToReport = e;
            } catch (InterruptedException e) {
                errorToReport = e;
            } finally {
                synchronized (DataInstallManager.this.lock) {
                    DataInstallManager.this.state = State.READY;
                    }
                }
            }
            // A check error reports the resolver's UpdateError; an interrupt reports
            // onCheckAborted with no code.
            if (errorToReport != null) {
                if (errorToReport instanceof ClientException) {
                    final ClientException client = (ClientException) errorToReport;
                    for (final Listener l : DataInstallManager.this.listeners) {
                        l.onCheckError(this.target, client.getErrorCode());
                    }
                } else if (errorToReport instanceof InterruptedException) {
                    for (final Listener l : DataInstallManager.this.listeners) {
                        l.onCheckAborted(this.target);
                    }
                }
            } else {
                for (final Listener l : DataInstallManager.this.listeners) {
                    l.onCheckCompleted(this.target, result);
                }
            }

        }
    }

/**
 * Every start, completion, error and abort callback is made from a task on the worker thread, so a
 * slow listener delays the tasks queued behind it.
 */
public interface Listener {
    /** Notifies the start of the CONFIG check. */
    void onCheckStarted(final String target);

    /** Notifies the abortion of the CONFIG check. */
    void onCheckAborted(final String target);

    /** Notifies the start of the data content download. */
    void onDownloadStarted(final String target);

    /** Notifies the abortion of the data content download. */
    void onDownloadAborted(final String target);

    /** Notifies the start of the data content update. */
    void onUpdateStarted(final String target);

    /** Notifies the abortion of the data content update. */
    void onUpdateAborted(final String target);

    /** Notifies the start of the data content removal. */
    void onRemoveStarted(final String target);

    /** Notifies the abortion of the data content removal. */
    void onRemoveAborted(final String target);

    /** Notifies the result of the CONFIG check.
     * @param plan install plan
     */
    void onCheckCompleted(final String target, final InstallPlan plan);

    /** Notifies the error of the CONFIG check.
     * @param error error code
     */
    void onCheckError(final String target, final UpdateError error);

    /** Notifies the progress of the data content download.
     * @param percentage download progress
     */
    void onDownloadProgress(final String target, final int percentage);

    /** Notifies the error of the data content download.
     * @param error error code
     */
    void onDownloadError(final String target, final UpdateError error);

    /** Notifies the error of the data content update.
     * @param error error code
     */
    void onUpdateError(final String target, final UpdateError error);

    /** Notifies the error of the data content removal.
     * @param error error code
     */
    void onRemoveError(final String target, final UpdateError error);

    /** Notifies the completion of the data content download. */
    void onDownloadCompleted(final String target);

    /** Notifies the completion of the data content update. */
    void onUpdateCompleted(final String target);

    /** Notifies the completion of the data content removal. */
    void onRemoveCompleted(final String target);

}

}
