/*
 * Logs an uncaught exception through the inherited logger and then passes it on to a further
 * handler. If no next handler was given, handling stops after logging.
 */
package com.draratro.csx.sagent.logging.exception;

public class ChainedExceptionHandler extends LoggingExceptionHandler {

    private final Thread.UncaughtExceptionHandler next;

    public ChainedExceptionHandler(final ExceptionLogger logger, final Thread.UncaughtExceptionHandler next) {
        super(logger);
        this.next = next;
    }

    @Override
    protected void onException(final Thread thread, final Throwable error) {
        if (next != null) {
            next.uncaughtException(thread, error);
        }
    }
}
