/*
 * Base for uncaught-exception handlers that first hand the error to an ExceptionLogger and then
 * call the subclass hook.
 */
package com.draratro.csx.sagent.logging.exception;

import com.draratro.csx.sagent.fw.preconditions.Preconditions;

public abstract class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final ExceptionLogger logger;

    public LoggingExceptionHandler(final ExceptionLogger logger) {
        this.logger = Preconditions.requireNonNull(logger, "logger");
    }

    protected abstract void onException(Thread thread, Throwable error);

    @Override
    public void uncaughtException(final Thread thread, final Throwable error) {
        try {
            logger.log(thread, error);
        } finally {
            this.onException(thread, error);
        }
    }
}
