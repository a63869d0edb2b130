/*
 * Request message for a remote method call. The data are the call arguments, and the header names
 * the method, whose generic parameter types serve as the data types, so each argument is
 * serialised against its declared parameter type.
 */
package com.draratro.csx.sagent.fw.messaging.service;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class MethodInvocationMessage extends MethodMessageBase {

    public static final String MESSAGE_TYPE = "METHOD_INVOCATION";

    private static final long serialVersionUID = -2692133320195350751L;

    private MetaData mMeta;

    protected static class MetaData extends MethodMessageBase.MetaData {

        private static final long serialVersionUID = -5944456606031131876L;

        MetaData(Method method) {
            super(method);
        }

        @Override
        public String getMessageType() {
            return MESSAGE_TYPE;
        }

        @Override
        public List<Type> getDataTypes() {
            return Arrays.<Type>asList(getMethod().getGenericParameterTypes());
        }

    }

    public MethodInvocationMessage(Method method, Object... args) {
        // A dynamic proxy passes null args for a method without parameters, so null is replaced by
        // an empty array.
        super(args == null ? new Object[0] : args);
        mMeta = new MetaData(method);
    }

    /**
     * Returns a new array on each call.
     */
    public Object[] getArguments() {
        return getData().toArray();
    }

    @Override
    protected MetaData getMetaData() {
        return mMeta;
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
