/*
 * Checked failure of an extraction, and base of the zip-specific ZipExtractionException.
 */
package com.draratro.csx.sagent.client.zip;

public class ExtractionException extends Exception {
    public ExtractionException() {
        super();
    }

    public ExtractionException(final Throwable cause) {
        super(cause);
    }
}
