// Stand-in: slf4j's old Android binding class (slf4j-android 1.6), which TaggedLogger extends. A small
// logger on slf4j's MarkerIgnoringBase that writes through android.util.Log under its tag.
package org.slf4j.impl;

import android.util.Log;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

public class AndroidLogger extends MarkerIgnoringBase {
    private static final long serialVersionUID = 1L;

    protected AndroidLogger(final String tag) {
        this.name = tag;
    }

    private void log(final int priority, final String msg, final Throwable t) {
        if (t == null) {
            Log.println(priority, name, msg);
        } else {
            Log.println(priority, name, msg + '\n' + Log.getStackTraceString(t));
        }
    }

    private void format(final int priority, final String format, final Object... args) {
        final FormattingTuple ft = MessageFormatter.arrayFormat(format, args);
        log(priority, ft.getMessage(), ft.getThrowable());
    }

    public boolean isTraceEnabled() {
        return Log.isLoggable(name, Log.VERBOSE);
    }

    public void trace(final String msg) {
        log(Log.VERBOSE, msg, null);
    }

    public void trace(final String format, final Object arg) {
        format(Log.VERBOSE, format, arg);
    }

    public void trace(final String format, final Object arg1, final Object arg2) {
        format(Log.VERBOSE, format, arg1, arg2);
    }

    public void trace(final String format, final Object... arguments) {
        format(Log.VERBOSE, format, arguments);
    }

    public void trace(final String msg, final Throwable t) {
        log(Log.VERBOSE, msg, t);
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(name, Log.DEBUG);
    }

    public void debug(final String msg) {
        log(Log.DEBUG, msg, null);
    }

    public void debug(final String format, final Object arg) {
        format(Log.DEBUG, format, arg);
    }

    public void debug(final String format, final Object arg1, final Object arg2) {
        format(Log.DEBUG, format, arg1, arg2);
    }

    public void debug(final String format, final Object... arguments) {
        format(Log.DEBUG, format, arguments);
    }

    public void debug(final String msg, final Throwable t) {
        log(Log.DEBUG, msg, t);
    }

    public boolean isInfoEnabled() {
        return Log.isLoggable(name, Log.INFO);
    }

    public void info(final String msg) {
        log(Log.INFO, msg, null);
    }

    public void info(final String format, final Object arg) {
        format(Log.INFO, format, arg);
    }

    public void info(final String format, final Object arg1, final Object arg2) {
        format(Log.INFO, format, arg1, arg2);
    }

    public void info(final String format, final Object... arguments) {
        format(Log.INFO, format, arguments);
    }

    public void info(final String msg, final Throwable t) {
        log(Log.INFO, msg, t);
    }

    public boolean isWarnEnabled() {
        return Log.isLoggable(name, Log.WARN);
    }

    public void warn(final String msg) {
        log(Log.WARN, msg, null);
    }

    public void warn(final String format, final Object arg) {
        format(Log.WARN, format, arg);
    }

    public void warn(final String format, final Object arg1, final Object arg2) {
        format(Log.WARN, format, arg1, arg2);
    }

    public void warn(final String format, final Object... arguments) {
        format(Log.WARN, format, arguments);
    }

    public void warn(final String msg, final Throwable t) {
        log(Log.WARN, msg, t);
    }

    public boolean isErrorEnabled() {
        return Log.isLoggable(name, Log.ERROR);
    }

    public void error(final String msg) {
        log(Log.ERROR, msg, null);
    }

    public void error(final String format, final Object arg) {
        format(Log.ERROR, format, arg);
    }

    public void error(final String format, final Object arg1, final Object arg2) {
        format(Log.ERROR, format, arg1, arg2);
    }

    public void error(final String format, final Object... arguments) {
        format(Log.ERROR, format, arguments);
    }

    public void error(final String msg, final Throwable t) {
        log(Log.ERROR, msg, t);
    }
}
