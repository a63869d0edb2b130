/*
 * Wraps a required ReverseInvokeListener and forwards each reverseInvoke call to it unchanged,
 * returning the listener's output and logging at debug level the simple class names of input and
 * output.
 */
package com.draratro.csx.sagent.recipe.core.reverseinvoke;

import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ReverseInvoker {

    private final Logger mLogger = LoggerFactory.getLogger(ReverseInvoker.class);

    private ReverseInvokeListener listener;

    /**
     * <p>
     * ReverseInvoker construct.
     * </p>
     * 
     * @param listener 逆Invoke通知リスナー
     */
    public ReverseInvoker(ReverseInvokeListener listener) {
        // Rejecting null here, after logging it, ensures reverseInvoke always has a listener to
        // call.
        if (listener == null) {
            mLogger.error("listener is null");
            throw new IllegalArgumentException("listener is null");
        }
        this.listener = listener;
    }

    /**
     * onReverseInvoke call.<br>
     * リスナーを呼び出し、入出力データの型をログに出力する。
     * 
     * @param input reverseinvoke入力データ
     * @return reverseinvoke出力データ
     */
    public Object reverseInvoke(ComponentConfigItem componentId,
                                Object input,
                                Locale locale) throws InterruptedException {
        // An InterruptedException from the listener propagates before any logging happens.
        Object output = listener.onReverseInvoke(componentId, input, locale);
        // The four branches cover every null combination so getClass is never called on null; for
        // example a String input with null output logs input:String output:null.
        if (input != null && output != null) {
            mLogger.debug(String.format("reverseInvoke input:%s output:%s.", input.getClass().getSimpleName(),
                                        output.getClass().getSimpleName()));
        }
        else if (input != null) {
            mLogger.debug(String.format("reverseInvoke input:%s output:null.", input.getClass().getSimpleName()));
        }
        else if (output != null) {
            mLogger.debug(String.format("reverseInvoke input:null output:%s.", output.getClass().getSimpleName()));
        }
        else {
            mLogger.debug("reverseInvoke input:null output:null.");
        }

        return output;
    }
}
