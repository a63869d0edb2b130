/*
 * Records a throwable together with the thread it came from.
 */
package com.draratro.csx.sagent.logging.exception;

public interface ExceptionLogger {

    void log(Thread thread, Throwable error);
}
