package com.draratro.csx.sagent.client.logger;

import org.slf4j.impl.AndroidLogger;

/**
 * AndroidLogger that writes under the configured tag and prefixes every message or format string
 * with "className : ", e.g. "com.x.Foo : started". Every level is always passed on to the
 * superclass.
 */
public class TaggedLogger extends AndroidLogger {
    private static final long serialVersionUID = 3340810397623156390L;
    private String mClassName;

    /**
     * Only code in this package can construct it; SAgentLoggerFactory builds one per logger name.
     * The separator is appended once here rather than on each call.
     */
    TaggedLogger(final String tag, final String className) {
        super(tag);
        mClassName = className + " : ";
    }

    /**
     * All five level checks return true. The guards in the log methods therefore always pass, and
     * callers that test isDebugEnabled() or similar before building a message always build it.
     */
    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    /**
     * trace レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @return なし
     */
    @Override
    public void trace(final String msg) {
        if (isTraceEnabled()) {
            // The prefix goes into the message text itself, so it appears after the tag on each
            // line.
            super.trace(mClassName + msg);
        }
    }

    /**
     * trace レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg1   フォーマッタと一緒に表示する第一引数
     * @return なし
     */
    @Override
    public void trace(final String format, final Object arg1) {
        if (isTraceEnabled()) {
            // The prefix is joined to the format, not to the arguments, so the superclass still
            // fills the placeholders from arg1 onward.
            super.trace(mClassName + format, arg1);
        }
    }

    /**
     * trace レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg1   フォーマッタと一緒に表示する第一引数
     * @param arg2   フォーマッタと一緒に表示する第二引数
     * @return なし
     */
    @Override
    public void trace(final String format, final Object arg1, final Object arg2) {
        if (isTraceEnabled()) {
            super.trace(mClassName + format, arg1, arg2);
        }
    }

    /**
     * trace レベルのログ出力
     *
     * @param format       表示するメッセージ
     * @param argArrray    フォーマッタと一緒に表示する引数の配列
     * @return なし
     */
    @Override
    public void trace(final String format, final Object... argArrray) {
        if (isTraceEnabled()) {
            // The argument array is passed through unchanged; only the format gains the prefix.
            super.trace(mClassName + format, argArrray);
        }
    }

    /**
     * trace レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @param t   表示する例外オブジェクト
     * @return なし
     */
    @Override
    public void trace(final String msg, final Throwable t) {
        if (isTraceEnabled()) {
            // The Throwable is forwarded as is, and its stack trace follows the prefixed message.
            super.trace(mClassName + msg, t);
        }
    }

    /**
     * debug レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @return なし
     */
    @Override
    public void debug(final String msg) {
        if (isDebugEnabled()) {
            // The debug, info, warn and error overloads mirror the trace ones one for one, with
            // the same prefixing.
            super.debug(mClassName + msg);
        }
    }

    /**
     * debug レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg   フォーマッタと一緒に表示する第一引数
     * @return なし
     */
    @Override
    public void debug(final String format, final Object arg) {
        if (isDebugEnabled()) {
            super.debug(mClassName + format, arg);
        }
    }

    /**
     * debug レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg1   フォーマッタと一緒に表示する第一引数
     * @param arg2   フォーマッタと一緒に表示する第二引数
     * @return なし
     */
    @Override
    public void debug(final String format, final Object arg1, final Object arg2) {
        if (isDebugEnabled()) {
            super.debug(mClassName + format, arg1, arg2);
        }
    }

    /**
     * debug レベルのログ出力
     *
     * @param format       表示するメッセージ
     * @param argArrray    フォーマッタと一緒に表示する引数の配列
     * @return なし
     */
    @Override
    public void debug(final String format, final Object... argArrray) {
        if (isDebugEnabled()) {
            super.debug(mClassName + format, argArrray);
        }
    }

    /**
     * debug レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @param t   表示する例外オブジェクト
     * @return なし
     */
    @Override
    public void debug(final String msg, final Throwable t) {
        if (isDebugEnabled()) {
            super.debug(mClassName + msg, t);
        }
    }

    /**
     * info レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @return なし
     */
    @Override
    public void info(final String msg) {
        if (isInfoEnabled()) {
            super.info(mClassName + msg);
        }
    }

    /**
     * info レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg   フォーマッタと一緒に表示する第一引数
     * @return なし
     */
    @Override
    public void info(final String format, final Object arg) {
        if (isInfoEnabled()) {
            super.info(mClassName + format, arg);
        }
    }

    /**
     * info レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg1   フォーマッタと一緒に表示する第一引数
     * @param arg2   フォーマッタと一緒に表示する第二引数
     * @return なし
     */
    @Override
    public void info(final String format, final Object arg1, final Object arg2) {
        if (isInfoEnabled()) {
            super.info(mClassName + format, arg1, arg2);
        }
    }

    /**
     * info レベルのログ出力
     *
     * @param format       表示するメッセージ
     * @param argArrray    フォーマッタと一緒に表示する引数の配列
     * @return なし
     */
    @Override
    public void info(final String format, final Object... argArrray) {
        if (isInfoEnabled()) {
            super.info(mClassName + format, argArrray);
        }
    }

    /**
     * info レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @param t   表示する例外オブジェクト
     * @return なし
     */
    @Override
    public void info(final String msg, final Throwable t) {
        if (isInfoEnabled()) {
            super.info(mClassName + msg, t);
        }
    }

    /**
     * warn レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @return なし
     */
    @Override
    public void warn(final String msg) {
        if (isWarnEnabled()) {
            super.warn(mClassName + msg);
        }
    }

    /**
     * warn レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg  フォーマッタと一緒に表示する第一引数
     * @return なし
     */
    @Override
    public void warn(final String format, final Object arg) {
        if (isWarnEnabled()) {
            super.warn(mClassName + format, arg);
        }
    }

    /**
     * warn レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg1   フォーマッタと一緒に表示する第一引数
     * @param arg2   フォーマッタと一緒に表示する第二引数
     * @return なし
     */
    @Override
    public void warn(final String format, final Object arg1, final Object arg2) {
        if (isWarnEnabled()) {
            super.warn(mClassName + format, arg1, arg2);
        }
    }

    /**
     * warn レベルのログ出力
     *
     * @param format       表示するメッセージ
     * @param argArrray    フォーマッタと一緒に表示する引数の配列
     * @return なし
     */
    @Override
    public void warn(final String format, final Object... argArrray) {
        if (isWarnEnabled()) {
            super.warn(mClassName + format, argArrray);
        }
    }

    /**
     * warn レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @param t   表示する例外オブジェクト
     * @return なし
     */
    @Override
    public void warn(final String msg, final Throwable t) {
        if (isWarnEnabled()) {
            super.warn(mClassName + msg, t);
        }
    }

    /**
     * error レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @return なし
     */
    @Override
    public void error(final String msg) {
        if (isErrorEnabled()) {
            // Error output is prefixed like every other level, so each line names its class.
            super.error(mClassName + msg);
        }
    }

    /**
     * error レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg   フォーマッタと一緒に表示する第一引数
     * @return なし
     */
    @Override
    public void error(final String format, final Object arg) {
        if (isErrorEnabled()) {
            super.error(mClassName + format, arg);
        }
    }

    /**
     * error レベルのログ出力
     *
     * @param format 表示するメッセージ
     * @param arg1   フォーマッタと一緒に表示する第一引数
     * @param arg2   フォーマッタと一緒に表示する第二引数
     * @return なし
     */
    @Override
    public void error(final String format, final Object arg1, final Object arg2) {
        if (isErrorEnabled()) {
            super.error(mClassName + format, arg1, arg2);
        }
    }

    /**
     * error レベルのログ出力
     *
     * @param format       表示するメッセージ
     * @param argArrray    フォーマッタと一緒に表示する引数の配列
     * @return なし
     */
    @Override
    public void error(final String format, final Object... argArrray) {
        if (isErrorEnabled()) {
            super.error(mClassName + format, argArrray);
        }
    }

    /**
     * error レベルのログ出力
     *
     * @param msg 表示するメッセージ
     * @param t   表示する例外オブジェクト
     * @return なし
     */
    @Override
    public void error(final String msg, final Throwable t) {
        if (isErrorEnabled()) {
            super.error(mClassName + msg, t);
        }
    }
}
