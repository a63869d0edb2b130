/*
 * Extraction failure raised from inside the zip task, wrapping the ZipException cause.
 */
package com.draratro.csx.sagent.client.zip;

final public class ZipExtractionException extends ExtractionException {
    public ZipExtractionException() {
        super();
    }

    public ZipExtractionException(final Throwable cause) {
        super(cause);
    }
}
