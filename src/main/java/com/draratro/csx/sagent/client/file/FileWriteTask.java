/*
 * Writes one string to a file on a worker thread for FileWriter2, replacing any existing content.
 * The opened writer is stored in the caller's holder and left open, so the caller's close flushes
 * it; I/O errors become FileWriteException.
 */
package com.draratro.csx.sagent.client.file;

import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;

final class FileWriteTask implements Callable<Void> {
    final String path;
    final ErrorCodeHolder<FileWriter> fwRef;
    final String text;

    FileWriteTask(final String path, final ErrorCodeHolder<FileWriter> fwRef, final String text) {
        this.path = path;
        this.fwRef = fwRef;
        this.text = text;
    }

    @Override
    public Void call() throws FileWriteException  {
        try {
            final File file = new File(path);
            fwRef.setValue(new FileWriter(file));
            fwRef.getValue().write(text);
            return null;
        } catch (final IOException e) {
            throw new FileWriteException(e);
        }
    }
}
