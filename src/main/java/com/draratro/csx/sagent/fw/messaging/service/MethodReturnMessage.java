/*
 * Reply message carrying a remote method's return value. The header names the method and declares
 * its generic return type as the single data type, or no type for void, and getReturn answers null
 * for void methods.
 */
package com.draratro.csx.sagent.fw.messaging.service;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class MethodReturnMessage extends MethodMessageBase {

    public static final String MESSAGE_TYPE = "METHOD_RETURN";

    private static final long serialVersionUID = -2488365305298941126L;

    private MethodReturnMessage.MetaData mMeta;

    protected static class MetaData extends MethodMessageBase.MetaData {
        private static final long serialVersionUID = -7433277850900199502L;

        MetaData(Method method) {
            super(method);
        }

        @Override
        public String getMessageType() {
            return MESSAGE_TYPE;
        }

        @Override
        protected List<Type> getDataTypes() {
            // Only primitive void counts as having no result: e.g. an int method gives [int], and
            // a void method gives an empty list.
            final Type returnType = getMethod().getGenericReturnType();
            return void.class == returnType ? Collections.<Type>emptyList()
                    : Collections.<Type>singletonList(returnType);
        }

    }

    public MethodReturnMessage(MethodInvocationMessage invocation, Object returnValue) {
        this(invocation.getMethod(), returnValue);
    }

    /**
     * The base class starts with empty data. A value, even null, is stored only when the header
     * declares a return type, so for void methods returnValue is dropped.
     */
    public MethodReturnMessage(Method method, Object returnValue) {
        mMeta = new MetaData(method);
        if (getDataType().size() > 0) {
            setData(Collections.singletonList(returnValue));
        }
    }

    @Override
    protected MetaData getMetaData() {
        return mMeta;
    }

    public Object getReturn() {
        return isVoid() ? null : getData(0);
    }

    public boolean isVoid() {
        return isEmpty();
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
