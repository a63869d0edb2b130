/*
 * Checked exception identified by a required string code, with an optional cause and detail
 * message; toString lists its fields by reflection.
 */
package com.draratro.csx.sagent.fw.messaging.service;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.fw.io.CodeProvider;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;

import org.apache.commons.lang3.builder.ToStringBuilder;

@Deprecated
public class SAgentServiceException extends Exception implements Transportable, CodeProvider {

    private static final long serialVersionUID = -1406335146371236346L;

    private final String mCode;

    public SAgentServiceException(String code) {
        this(code, null);
    }

    public SAgentServiceException(String code, Throwable cause) {
        this(code, cause, null);
    }

    /**
     * A null code raises IllegalArgumentException; msg may be null, so getMessage can return null.
     */
    public SAgentServiceException(String code, Throwable cause, String msg) {
        super(msg, cause);
        mCode = Preconditions.requireNonNull(code, "code");
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        // The output includes mCode, which Throwable's default toString would not show.
        return ToStringBuilder.reflectionToString(this);
    }
}
