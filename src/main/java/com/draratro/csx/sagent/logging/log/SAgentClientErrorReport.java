/*
 * Client log record that carries an optional exception log. getValues flattens it into two
 * strings: the user ID from the base class, then the exception's text.
 */
package com.draratro.csx.sagent.logging.log;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.logging.exception.ExceptionLog;

public class SAgentClientErrorReport extends SAgentClientLog {

    private final ExceptionLog mExceptionLog;

    /**
     * With no exception attached, getExceptionLog returns null and getValues yields an empty
     * string as its second value.
     */
    public SAgentClientErrorReport() {
        mExceptionLog = null;
    }

    public SAgentClientErrorReport(ExceptionLog exceptionLog) {
        Preconditions.checkNotNull(exceptionLog);
        mExceptionLog = exceptionLog;
    }

    public ExceptionLog getExceptionLog() {
        return mExceptionLog;
    }

    @Override
    public String[] getValues() {
        return new String[] {
                this.getUserId(),
                mExceptionLog == null ? "" : mExceptionLog.toString()
        };
    }
}
