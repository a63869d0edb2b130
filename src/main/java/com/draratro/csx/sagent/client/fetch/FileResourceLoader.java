/*
 * Loads a local file resource by running a copy or text-read task on a fresh single-thread
 * executor and waiting at most ten seconds for it. Both methods map the task's outcome onto
 * LoadException and its subclasses, and always shut the executor down.
 */
package com.draratro.csx.sagent.client.fetch;

import android.content.Context;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Read from file.
 */
public final class FileResourceLoader extends ResourceLoader {
    private static final int FILE_TIMEOUT_MILLIS = 10 * 1000;

    public FileResourceLoader(final Context context, final String uri) {
        super(context, uri);
    }

    @Override
    public void readRange(final String path, final long offset, final long length) throws LoadException, InterruptedException {
        // A new executor is made per call, so each read gets its own worker thread and concurrent
        // calls do not queue behind one another.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.submit(new FileCopyTask(this, offset, length, path)).get(FILE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (final TimeoutException e) {
            throw new LoadTimeoutException(e);
        } catch (final ExecutionException e) {
            // Task failures arrive wrapped. A LoadException or a subclass such as WriteException
            // is rethrown as is; any other cause becomes a RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof LoadException) {
                throw LoadException.class.cast(cause);
            } else {
                throw new RuntimeException(cause);
            }
        } finally {
            // shutdownNow interrupts the worker if it is still running, for example after a
            // timeout, and releases the thread.
            executor.shutdownNow();
        }
    }

    @Override
    public String readText() throws LoadException, InterruptedException {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        String result = null;
        try {
            Future<String> future = executor.submit(new FileReadTask(this));
            result = future.get(FILE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (final TimeoutException e) {
            throw new LoadTimeoutException(e);
        } catch (final ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof LoadException) {
                throw LoadException.class.cast(cause);
            } else {
                throw new RuntimeException(cause);
            }
        } finally {
            executor.shutdownNow();
        }
        return result;
    }
}
