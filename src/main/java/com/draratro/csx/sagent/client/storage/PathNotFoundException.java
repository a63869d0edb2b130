/*
 * Checked failure raised when no existing directory can be found for a path.
 */
package com.draratro.csx.sagent.client.storage;

final public class PathNotFoundException extends Exception {
    public PathNotFoundException() {
        super();
    }

    public PathNotFoundException(final Throwable cause) {
        super(cause);
    }
}
