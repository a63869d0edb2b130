/*
 * Wraps android.util.Log so each method passes its tag and message to the matching Log call only
 * while isDebuggable is true; otherwise it logs nothing and returns 0.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

import android.util.Log;

/**
 * @brief A logger class that shows logs only in debug.
 */
public class MyLog {
    
    public boolean isDebuggable;
    
    /**
     * Logging starts off, and callers must set isDebuggable to true to see any output.
     */
    public MyLog() {
        this.isDebuggable = false;
    }
    
    public int d(String tag, String message) {
        return (isDebuggable) ? Log.d(tag, message) : 0;
    }
    
    public int e(String tag, String message) {
        return (isDebuggable) ? Log.e(tag, message) : 0;
    }
    
    public int i(String tag, String message) {
        return (isDebuggable) ? Log.i(tag, message) : 0;
    }
    
    public int v(String tag, String message) {
        return (isDebuggable) ? Log.v(tag, message) : 0;
    }
    
    public int w(String tag, String message) {
        return (isDebuggable) ? Log.w(tag, message) : 0;
    }
    
    public int wtf(String tag, String message) {
        return (isDebuggable) ? Log.wtf(tag, message) : 0;
    }
}
