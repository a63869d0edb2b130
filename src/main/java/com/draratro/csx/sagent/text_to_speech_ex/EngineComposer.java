/*
 * Builds one speech engine on a private single-thread executor and waits for it with a
 * caller-given timeout. compose resets the load and preload flags and submits a callable that
 * creates the engine and fills in those flags through its callbacks. It then turns the worker's
 * outcome into the exceptions its caller handles. abort, called from another thread, shuts the
 * current executor down, which interrupts the worker's waits.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class EngineComposer {
    final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());
    final Context mContext;
    final EngineType engineType;
    final Locale localeForPreload;
    /**
     * Volatile so that abort, on another thread, sees the executor most recently created by
     * compose. It stays null until the first compose call, so abort does nothing before then.
     */
    private volatile ExecutorService executor;
    /**
     * Set to true by the utterance callback once the preload utterance completes, and reset at the
     * start of every compose.
     */
    boolean preloaded;
    /**
     * Holds the load result from the engine's load callback, and is reset at the start of every
     * compose.
     */
    boolean initialized;

    public EngineComposer(Context context, EngineType engineType, Locale localeForPreload) {
        mLogger.debug("<{}:{}>ctor(engineType:{}, localeForPreload:{}) enter", Integer.toHexString(hashCode()), Thread.currentThread().getId(), engineType, localeForPreload);
        this.mContext = context;
        this.engineType = engineType;
        this.localeForPreload = localeForPreload;
        mLogger.debug("<{}:{}>ctor() leave", Integer.toHexString(hashCode()), Thread.currentThread().getId());
    }

    /**
     * The engine-specific exceptions rethrown below are not declared, so they are unchecked. Each
     * is rethrown as a new instance without the original message or cause.
     */
    public BaseTextToSpeechExEngine compose(long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        mLogger.debug("<{}:{}>compose() enter", Integer.toHexString(hashCode()), Thread.currentThread().getId());
        BaseTextToSpeechExEngine engine;
        preloaded = false;
        initialized = false;
        executor = Executors.newSingleThreadExecutor();
        try {
            // The cast is needed because the callable is a raw Callable. For example, with a
            // 30-second limit and an engine that never reports loading, get throws
            // TimeoutException. The finally block then interrupts the worker, whose own cleanup
            // shuts the half-built engine down.
            engine = (BaseTextToSpeechExEngine) executor.submit(new ComposeCallable(this)).get(timeout, unit);
            mLogger.debug("<{}:{}>compose() succeeded, return engine", Integer.toHexString(hashCode()), Thread.currentThread().getId());
            return engine;
        } catch (CancellationException e) {
            // Mapped to InterruptedException so callers treat a cancelled task like an interrupted
            // one.
            mLogger.debug("<{}:{}>compose() catch CancellationException, throw InterruptedException", Integer.toHexString(hashCode()), Thread.currentThread().getId());
            throw new InterruptedException();
        } catch (InterruptedException e) {
            mLogger.debug("<{}:{}>compose() catch InterruptedException, throw InterruptedException", Integer.toHexString(hashCode()), Thread.currentThread().getId());
            throw e;
        } catch (TimeoutException e) {
            mLogger.debug("<{}:{}>compose() catch TimeoutException, throw TimeoutException", Integer.toHexString(hashCode()), Thread.currentThread().getId());
            throw e;
        } catch (ExecutionException e) {
            // The worker's exception arrives wrapped. An interrupt inside the worker, such as one
            // caused by abort, shows up here as an InterruptedException cause.
            final Throwable t = e.getCause();
            if (t instanceof InterruptedException) {
                mLogger.debug("<{}:{}>compose() catch ExecutionException, throw InterruptedException", Integer.toHexString(hashCode()), Thread.currentThread().getId());
                throw new InterruptedException();
            } else if (t instanceof TextToSpeechExUnsupportedEngineTypeException) {
                mLogger.debug("<{}:{}>compose() catch ExecutionException, throw TextToSpeechExUnsupportedEngineTypeException", Integer.toHexString(hashCode()), Thread.currentThread().getId());
                throw new TextToSpeechExUnsupportedEngineTypeException();
            } else if (t instanceof TextToSpeechExUnsupportedLocaleException) {
                mLogger.debug("<{}:{}>compose() catch ExecutionException, throw TextToSpeechExUnsupportedLocaleException", Integer.toHexString(hashCode()), Thread.currentThread().getId());
                throw new TextToSpeechExUnsupportedLocaleException();
            } else if (t instanceof TextToSpeechExLanguageDataMissingException) {
                mLogger.debug("<{}:{}>compose() catch ExecutionException, throw TextToSpeechExLanguageDataMissingException", Integer.toHexString(hashCode()), Thread.currentThread().getId());
                throw new TextToSpeechExLanguageDataMissingException();
            } else {
                // Any other cause, such as an unexpected runtime error during engine creation, is
                // wrapped in a RuntimeException.
                mLogger.debug("<{}:{}>compose() catch ExecutionException, throw RuntimeException({})", Integer.toHexString(hashCode()), Thread.currentThread().getId(), t);
                throw new RuntimeException(t);
            }
        } finally {
            // Runs on every exit, so the worker thread is interrupted and the executor never
            // outlives the call.
            executor.shutdownNow();
            mLogger.debug("<{}:{}>compose() leave", Integer.toHexString(hashCode()), Thread.currentThread().getId());
        }
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public Locale getLocaleForPreload() {
        return localeForPreload;
    }

    /**
     * Locks the composer, not the manager. Calling it after compose has returned only repeats
     * shutdownNow on an executor that is already shut down.
     */
    public synchronized void abort() {
        mLogger.debug("<{}:{}>abortComposing() enter", Integer.toHexString(hashCode()), Thread.currentThread().getId());
        if (executor != null) {
            mLogger.debug("<{}:{}>abortComposing() mExecutorService.shutdownNow()", Integer.toHexString(hashCode()), Thread.currentThread().getId());
            executor.shutdownNow();
        }
        mLogger.debug("<{}:{}>abortComposing() leave", Integer.toHexString(hashCode()), Thread.currentThread().getId());
    }

    public EngineType getEngineType() {
        return engineType;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
