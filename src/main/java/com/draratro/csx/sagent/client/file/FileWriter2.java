/*
 * Writes text to a path by running FileWriteTask on a single-thread executor and waiting for it.
 * The task opens and fills the writer held in a shared holder, and this method closes it: first
 * inside the try, so a flush failure reaches the caller, then again in finally to cover failed or
 * interrupted runs.
 */
package com.draratro.csx.sagent.client.file;

import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;

import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FileWriter2 {

    public static void writeFile(final String path, final String text) throws FileWriteException, InterruptedException {
        final ErrorCodeHolder<FileWriter> fwRef = new ErrorCodeHolder<FileWriter>(null);
        final ExecutorService ee = Executors.newSingleThreadExecutor();
        try {
            ee.submit(new FileWriteTask(path, fwRef, text)).get();
            // Closing here, not only in finally, makes a failed flush raise FileWriteException to
            // the caller.
            if (null != fwRef.getValue()) {
                try {
                    fwRef.getValue().close();
                } catch (IOException e) {
                    throw new FileWriteException(e);
                }
            }

        } catch (final ExecutionException e) {
            // FileWriteException from the task is rethrown; any other cause is wrapped in an
            // unchecked exception.
            final Throwable cause = e.getCause();
            if ( cause instanceof FileWriteException ) {
                throw FileWriteException.class.cast(cause);
            } else {
                throw new RuntimeException(cause);
            }
        } finally {
            ee.shutdownNow();
            // Closing flushes the buffered text; after a successful task it was already closed
            // above, so a failure from close here is ignored.
            if (null != fwRef.getValue()) {
                try {
                    fwRef.getValue().close();
                } catch (IOException e) {
                    /* */
                }
            }
        }
    }
}
