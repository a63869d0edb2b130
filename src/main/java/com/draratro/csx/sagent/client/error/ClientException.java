/*
 * Exception carrying an UpdateError code, which may be null. Helper methods throw it without a
 * code, and their callers rethrow it with a specific one.
 */
package com.draratro.csx.sagent.client.error;

import com.draratro.csx.sagent.client.api.update.UpdateError;

/**
 * An exception thrown when processing cannot be continued.
 */
public final class ClientException extends Exception {

    private final UpdateError errorCode;

    public ClientException(final UpdateError errorCode) {
        this.errorCode = errorCode;
    }

    public ClientException(final Throwable cause, final UpdateError errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public UpdateError getErrorCode() {
        return this.errorCode;
    }
}
