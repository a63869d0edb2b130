/*
 * Turns a thread's stack into text, one frame per line using StackTraceElement.toString, and can
 * cut the result to a maximum number of characters. The current-thread variants include this
 * class's own frames in the output.
 */
package com.draratro.csx.sagent.common.util.common;

import com.google.common.base.Preconditions;

/**
 * スタックトレースに関するユーティリティ
 */
public final class StackTraceUtil {

    private StackTraceUtil() {
    }

    /**
     * 指定したスレッドのスタックトレースを取得する
     * 
     * @param t スレッド
     * @return スタックトレース文字列
     */
    public static String threadStackTrace(Thread t) {
        Preconditions.checkNotNull(t);
        return formatStackTrace(t.getStackTrace());
    }

    /**
     * スタックトレース情報の配列を文字列にフォーマットする
     * 
     * @param elements スタックトレース情報
     * @return 文字列化したスタックトレース
     */
    public static String formatStackTrace(StackTraceElement[] elements) {
        Preconditions.checkNotNull(elements);
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : elements) {
            // Every frame, the last one included, is followed by a newline, so an empty array
            // gives an empty string.
            sb.append(e.toString()).append("\n");
        }
        return sb.toString();
    }

    /**
     * 指定した文字列を指定した長さまで切り詰める
     * 
     * @param s 文字列
     * @param maxLen 長さ
     */
    public static String truncate(final String s, int maxLen) {
        Preconditions.checkNotNull(s);
        Preconditions.checkArgument(maxLen >= 0);

        // The cut is by char count and may end mid-line; a maxLen of 0 gives "", and a negative
        // one is rejected above with IllegalArgumentException.
        if (s.length() > maxLen) {
            return s.substring(0, maxLen);
        } else {
            return s;
        }
    }

    /**
     * 現在のスレッドのスタックトレースを取得する
     * 
     * @param maxLen 切り詰める最大長さ
     * @return スタックトレース文字列
     */
    public static String currentStackTraceLimited(int maxLen) {
        return truncate(threadStackTrace(Thread.currentThread()), maxLen);
    }

    /**
     * 現在のスレッドのスタックトレースを取得する
     * 
     * @return スタックトレース文字列
     */
    public static String currentStackTrace() {
        return threadStackTrace(Thread.currentThread());
    }
}
