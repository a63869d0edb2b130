/*
 * Unchecked counterpart of SAgentServiceException, with a required string code, an optional cause
 * and detail message, and a reflective toString.
 */
package com.draratro.csx.sagent.fw.messaging.service;

import com.draratro.csx.sagent.fw.io.CodeProvider;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;

import org.apache.commons.lang3.builder.ToStringBuilder;

@Deprecated
public class SAgentServiceRuntimeException extends RuntimeException implements CodeProvider {

    private static final long serialVersionUID = 3520480844873004086L;

    private final String mCode;

    public SAgentServiceRuntimeException(String code) {
        this(code, null);
    }

    public SAgentServiceRuntimeException(String code, Throwable cause) {
        this(code, cause, null);
    }

    /**
     * A null code raises IllegalArgumentException once the superclass is built; msg may be null.
     */
    public SAgentServiceRuntimeException(String code, Throwable cause, String msg) {
        super(msg, cause);
        mCode = Preconditions.requireNonNull(code, "code");
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        // Lists fields by reflection, so the code appears in the output.
        return ToStringBuilder.reflectionToString(this);
    }

}
