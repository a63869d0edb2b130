/*
 * Copies length bytes of a local resource, opened through AssetStreams, into a file at the same
 * offset, so separate calls can fill one file piece by piece. FileResourceLoader runs it on a
 * worker thread under a timeout.
 */
package com.draratro.csx.sagent.client.fetch;

import com.draratro.csx.sagent.client.asset.AssetStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

/**
 * Copies length bytes of the resource from the given offset into the file at the same offset.
 */
class FileCopyTask implements Callable<Void> {
    final FileResourceLoader loader;
    final long offset;
    final long length;
    final String path;

    FileCopyTask(final FileResourceLoader loader, final long offset, final long length, final String path) {
        this.loader = loader;
        this.offset = offset;
        this.length = length;
        this.path = path;
    }

    @Override
    public Void call() throws LoadException {
        InputStream is = null;
        RandomAccessFile raf = null;
        try {
            is = AssetStreams.open2(loader.getContext(), loader.getUri());
            // skip may return 0 before the end of the stream, so a single read probes instead: -1
            // stops the loop, otherwise that byte counts. For offset 5000, with skips of 4096 and
            // then 0, one byte is read and the next pass skips the remaining 903.
            long remaining = offset;
            while (remaining > 0) {
                final long skipped = is.skip(remaining);
                if (skipped > 0) {
                    remaining -= skipped;
                } else if (is.read() < 0) {
                    break;
                } else {
                    remaining--;
                }
            }
            raf = new RandomAccessFile(path, "rw");
            raf.seek(offset);
            int size;
            byte[] buf = new byte[1024];
            long left = length;
            // The loop never requests bytes past length: length 2500 reads 1024, 1024, then 452.
            // End of stream stops it early.
            while (left > 0 && (size = is.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                left -= size;
                try {
                    raf.write(buf, 0, size);
                } catch (final IOException e) {
                    // WriteException is a LoadException, not an IOException, so it passes the
                    // outer catch and reaches the caller unwrapped.
                    throw new WriteException(e);
                }
            }
        } catch (final IOException e) {
            throw new LoadException(e);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
        }
        return null;
    }
}
