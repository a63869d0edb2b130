/*
 * Computes a file's MD5 as a lowercase hex string by running Md5Task on a single-thread executor
 * and waiting for it. The task puts the stream it opens into a shared holder, so this thread can
 * close it afterwards whether the digest succeeded, failed or the wait was interrupted.
 */
package com.draratro.csx.sagent.client.checksum;

import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class Md5Calculator {

    public static String computeMd5(final String path) throws Md5Exception, InterruptedException {
        final ErrorCodeHolder<InputStream> isRef = new ErrorCodeHolder<InputStream>(null);
        final ExecutorService ee = Executors.newSingleThreadExecutor();
        try {
            final Future<String> digest = ee.submit(new Md5Task(path, isRef));
            return digest.get();
        } catch (final ExecutionException e) {
            final Throwable cause = e.getCause();
            if ( cause instanceof Md5Exception ) {
                throw Md5Exception.class.cast(cause);
            } else {
                throw new RuntimeException(cause);
            }
        } finally {
            // shutdownNow interrupts the task if it is still running, for instance after this
            // thread was interrupted inside get.
            ee.shutdownNow();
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
