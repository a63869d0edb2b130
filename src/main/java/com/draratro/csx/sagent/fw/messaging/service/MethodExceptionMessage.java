/*
 * Reply message reporting that a remote method call threw. It carries the Throwable, wrapped in a
 * ThrowableWrapper, as its only data value, and a header naming the method. The header declares
 * that single wrapper type, so serialising writes and reads exactly one value whatever the
 * method's signature.
 */
package com.draratro.csx.sagent.fw.messaging.service;

import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.draratro.csx.sagent.fw.serialize.wrapper.ThrowableWrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class MethodExceptionMessage extends MethodMessageBase {

    public static final String MESSAGE_TYPE = "METHOD_EXCEPTION";

    private static final long serialVersionUID = -6619130863140835369L;

    private MetaData mMeta;

    protected static class MetaData extends MethodMessageBase.MetaData {

        private static final long serialVersionUID = -3579439746910892555L;

        MetaData(Method method, Throwable exception) {
            super(method);
        }

        @Override
        public List<Type> getDataTypes() {
            return Arrays.<Type>asList(ThrowableWrapper.class);
        }

        @Override
        public String getMessageType() {
            return MESSAGE_TYPE;
        }

    }

    /**
     * Takes the method from the invocation being answered.
     */
    public MethodExceptionMessage(MethodInvocationMessage invocation, Throwable exception) {
        this(invocation.getMethod(), exception);
    }

    public MethodExceptionMessage(Method method, Throwable exception) {
        super(new ThrowableWrapper(exception));
        mMeta = new MetaData(method, exception);
    }

    @Override
    protected MetaData getMetaData() {
        return mMeta;
    }

    /**
     * Requires exactly one data value, else IllegalStateException, then unwraps the stored
     * Throwable.
     */
    public Throwable getThrown() {
        Preconditions.checkState(getData().size() == 1, "getData().size() == 1");
        return ((ThrowableWrapper) getData(0)).get();
    }

    @Override
    protected void readMetaDataFrom(SAgentObjectInput in) {
        mMeta = in.read(MetaData.class);
    }

    @Override
    protected void writeMetaDataTo(SAgentObjectOutput out) {
        out.write(mMeta, MetaData.class);
    }

}
