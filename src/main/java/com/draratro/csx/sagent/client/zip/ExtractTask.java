/*
 * Extracts one named entry of an already opened ZipFile into a destination directory, on a worker
 * thread for ZipExtractor. Because ZipExtractor enables run-in-thread, extractFile returns early,
 * so this task polls the progress monitor until its state leaves 1 and then checks the result.
 * Errors become ZipExtractionException.
 */
package com.draratro.csx.sagent.client.zip;

import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;

import java.util.concurrent.Callable;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

final class ExtractTask implements Callable<Void> {
    final ErrorCodeHolder<ZipFile> zipRef;
    final String entryName;
    final String destPath;

    ExtractTask(final ErrorCodeHolder<ZipFile> zipRef, final String entryName, final String destPath) {
        this.zipRef = zipRef;
        this.entryName = entryName;
        this.destPath = destPath;
    }

    @Override
    public Void call() throws ZipExtractionException, InterruptedException {
        try {
            zipRef.getValue().extractFile(entryName, destPath);
            // wait while the progress monitor reports the extraction as busy
            while (1 == zipRef.getValue().getProgressMonitor().getState()) {
                // An interrupt from shutdownNow ends this sleep with InterruptedException.
                Thread.sleep(100L);
            }
            final ProgressMonitor monitor = zipRef.getValue().getProgressMonitor();
            // An error result is rethrown as a ZipException carrying the monitor's exception, so
            // the catch below wraps it like any other zip failure.
            if (ProgressMonitor.RESULT_ERROR == monitor.getResult()) {
                throw new ZipException("extraction of " + entryName + " failed", monitor.getException());
            }
            // extracted
            return null;
        } catch (final ZipException e) {
            throw new ZipExtractionException(e);
        }
    }
}
