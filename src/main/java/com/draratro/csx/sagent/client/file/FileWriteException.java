/*
 * Checked failure of writing text to a file, optionally wrapping the I/O cause.
 */
package com.draratro.csx.sagent.client.file;

final public class FileWriteException extends Exception {
    public FileWriteException() {
        super();
    }

    public FileWriteException(final Throwable cause) {
        super(cause);
    }
}
