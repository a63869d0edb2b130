/*
 * Shared base for method-call messages. Their headers wrap a reflective Method, from which
 * subclasses derive data types and message kinds, and getMethod reads it through the subclass's
 * header.
 */
package com.draratro.csx.sagent.fw.messaging.service;

import com.draratro.csx.sagent.fw.messaging.SAgentMessage;
import com.draratro.csx.sagent.fw.serialize.SerializedName;
import com.draratro.csx.sagent.fw.serialize.wrapper.MethodWrapper;

import java.lang.reflect.Method;
import java.util.Arrays;

abstract class MethodMessageBase extends SAgentMessage {

    private static final long serialVersionUID = -2746949362775765387L;

    abstract static class MetaData extends SAgentMessage.MetaData {

        private static final long serialVersionUID = -5944456606031131876L;

        @SerializedName("method")
        private final MethodWrapper mMethod;

        MetaData(Method method) {
            mMethod = MethodWrapper.of(method);
        }

        public final Method getMethod() {
            return mMethod.get();
        }

    }

    /**
     * Varargs, so a subclass constructor without an explicit super call starts with empty data.
     */
    MethodMessageBase(Object... args) {
        super(Arrays.asList(args));
    }

    @Override
    protected abstract MetaData getMetaData();

    public Method getMethod() {
        return getMetaData().getMethod();
    }

}
