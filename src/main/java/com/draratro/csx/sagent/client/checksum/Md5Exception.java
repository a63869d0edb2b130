/*
 * Checked failure of an MD5 computation, optionally wrapping its I/O or algorithm cause.
 */
package com.draratro.csx.sagent.client.checksum;

final public class Md5Exception extends Exception {
    public Md5Exception() {
        super();
    }

    public Md5Exception(final Throwable cause) {
        super(cause);
    }
}
