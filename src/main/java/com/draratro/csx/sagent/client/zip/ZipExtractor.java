/*
 * Extracts one entry from a zip archive, setting the password only when the archive is encrypted.
 * The ZipFile is opened and configured on the calling thread and stored in a holder that
 * ExtractTask reads on a single-thread executor while this thread waits on the future. The finally
 * block shuts the executor down and cancels any task the progress monitor still tracks.
 */
package com.draratro.csx.sagent.client.zip;

import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public abstract class ZipExtractor {

    /**
     * Throws ExtractionException (or its ZipExtractionException) and the InterruptedException from
     * f.get().
     */
    public static void extract(final String zipPath, final String entryName, final String destPath, final String password)
            throws ExtractionException, InterruptedException {
        final ErrorCodeHolder<ZipFile> zipRef = new ErrorCodeHolder<ZipFile>(null);
        final ExecutorService ee = Executors.newSingleThreadExecutor();
        try {
            // A ZipException while opening or configuring is wrapped as a plain
            // ExtractionException, unlike failures inside the task.
            zipRef.setValue(new ZipFile(zipPath));
            if (zipRef.getValue().isEncrypted()) {
                zipRef.getValue().setPassword(password);
            }
            // With this set, extractFile returns before extraction ends, which is why ExtractTask
            // polls the progress monitor.
            zipRef.getValue().setRunInThread(true);
            final Future<Void> f = ee.submit(new ExtractTask(zipRef, entryName, destPath));
            f.get();

        } catch (final ZipException e) {
            throw new ExtractionException(e);
        } catch (final ExecutionException e) {
            final Throwable cause = e.getCause();
            if ( cause instanceof ExtractionException ) {
                throw ExtractionException.class.cast(cause);
            } else {
                throw new RuntimeException(cause);
            }
        } finally {
            ee.shutdownNow();
            if ( null != zipRef.getValue() ) {
                zipRef.getValue().getProgressMonitor().cancelAllTasks();
            }
        }
    }
}
