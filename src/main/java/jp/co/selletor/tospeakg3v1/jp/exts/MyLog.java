/*
 * Wraps android.util.Log so that each level method forwards its tag and message only while
 * isDebuggable is true, returning Log's result; otherwise it writes nothing and returns 0.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

import android.util.Log;

/**
 * ログ出力部を共通化したクラス
 * ＊＊注意＊＊
 * 呼び出し側のクラス・メソッド内で
 * isDebuggable の値を設定・変更すること
 * ＜設定例＞
 * myLog.isDebuggable = BuildConfig.DEBUG;
 */
public class MyLog {
    /**
     * Starts false, so nothing is logged until a caller sets it.
     */
    public boolean isDebuggable = false;

    public int d(String tag, String msg) {
        return isDebuggable ? Log.d(tag, msg) : 0;
    }

    public int e(String tag, String msg) {
        return isDebuggable ? Log.e(tag, msg) : 0;
    }

    public int i(String tag, String msg) {
        return isDebuggable ? Log.i(tag, msg) : 0;
    }

    public int v(String tag, String msg) {
        return isDebuggable ? Log.v(tag, msg) : 0;
    }

    public int w(String tag, String msg) {
        return isDebuggable ? Log.w(tag, msg) : 0;
    }

    public int wtf(String tag, String msg) {
        return isDebuggable ? Log.wtf(tag, msg) : 0;
    }
}
