/*
 * Returns the text at an asset or file path by running AssetTextReadTask on a single-thread
 * executor and waiting for it. Three holders shared with the task record which stream layers were
 * opened. Whatever the outcome, interruption included, the finally block shuts the executor down
 * and closes each recorded layer.
 */
package com.draratro.csx.sagent.client.text;

import android.content.Context;

import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class AssetTextReader {

    static public String readAsset(final Context context, final String path)
            throws AssetTextException, InterruptedException {
        final ErrorCodeHolder<InputStream> isRef = new ErrorCodeHolder<InputStream>(null);
        final ErrorCodeHolder<InputStreamReader> isrRef = new ErrorCodeHolder<InputStreamReader>(null);
        final ErrorCodeHolder<BufferedReader> brRef = new ErrorCodeHolder<BufferedReader>(null);
        final ExecutorService ee = Executors.newSingleThreadExecutor();
        try {
            final Future<String> txt = ee.submit(new AssetTextReadTask(isRef, context, path, isrRef, brRef));
            return txt.get();
        } catch (final ExecutionException e) {
            final Throwable cause = e.getCause();
            // AssetTextException from the task is rethrown; any other cause is wrapped in an
            // unchecked exception.
            if (cause instanceof AssetTextException) {
                throw AssetTextException.class.cast(cause);
            } else {
                throw new RuntimeException(cause);
            }
        } finally {
            // shutdownNow interrupts the task if the wait here was itself interrupted.
            ee.shutdownNow();
            // Layers close from the outermost inward, each in its own try, so a null holder left
            // by an early failure, or a failing close, does not skip the rest.
            if (null != brRef.getValue()) {
                try {
                    brRef.getValue().close();
                } catch (final IOException e) {
                    /* */
                }
            }
            if (null != isrRef.getValue()) {
                try {
                    isrRef.getValue().close();
                } catch (final IOException e) {
                    /* */
                }
            }
            if (null != isRef.getValue()) {
                try {
                    isRef.getValue().close();
                } catch (final IOException e) {
                    /* */
                }
            }
        }
    }
}
