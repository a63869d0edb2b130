/*
 * Captures a throwable as plain strings for serialization: exception class name, message, thread
 * name, capture time in milliseconds, default time zone ID and printed stack trace. The cause
 * chain is copied recursively into nested ExceptionLog instances, each tagged with the same
 * thread. Time and zone are read again at each level as it is constructed.
 */
package com.draratro.csx.sagent.logging.exception;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.fw.io.ReflectiveObject;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.TimeZone;

public class ExceptionLog extends ReflectiveObject implements SAgentSerializable {

    private final String mExceptionName;
    private final String mMessage;
    private final String mThreadName;
    private final String mTimeMillis;
    private final String mTimeZone; // 以下のフォーマットで: "Asia/Tokyo"
    private final String mTrace;
    private final ExceptionLog mCause;

    public ExceptionLog(final Thread thread, final Throwable error) {
        Preconditions.checkNotNull(thread);
        Preconditions.checkNotNull(error);
        mTimeZone = TimeZone.getDefault().getID();
        mTimeMillis = String.valueOf(System.currentTimeMillis());
        mThreadName = thread.getName();
        mMessage = error.getMessage();
        mExceptionName = error.getClass().getName();
        mTrace = getStackTrace(error);

        // Each level of the cause chain becomes its own ExceptionLog, and the innermost one has a
        // null cause.
        if (error.getCause() != null) {
            mCause = new ExceptionLog(thread, error.getCause());
        } else {
            mCause = null;
        }
    }

    /**
     * Attributes the error to the calling thread, which may not be the thread that threw it.
     */
    public ExceptionLog(final Throwable error) {
        this(Thread.currentThread(), error);
    }

    /**
     * printStackTrace output already includes the "Caused by" sections, so each nested
     * ExceptionLog repeats part of its parent's trace.
     */
    private static String getStackTrace(final Throwable th) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        th.printStackTrace(pw);
        return sw.toString();
    }

    public ExceptionLog getCause() {
        return mCause;
    }

    public String getExceptionName() {
        return mExceptionName;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getThreadName() {
        return mThreadName;
    }

    public String getTimeMillis() {
        return mTimeMillis;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public String getTrace() {
        return mTrace;
    }

}
