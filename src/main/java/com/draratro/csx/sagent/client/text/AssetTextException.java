/*
 * Checked failure of reading text from an asset or file, optionally wrapping the I/O cause.
 */
package com.draratro.csx.sagent.client.text;

final public class AssetTextException extends Exception {
    public AssetTextException() {
        super();
    }

    public AssetTextException(final Throwable cause) {
        super(cause);
    }
}
