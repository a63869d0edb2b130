package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * <p>The (type, errorno) pair of an error code, as it is sent. {@link SAgentErrorCode#valueOf(SAgentErrorSendPack)}
 * turns it back into the code.</p>
 */
public class SAgentErrorSendPack implements Transportable {

    private final int mType;

    private final int mErrorno;

    public SAgentErrorSendPack(SAgentErrorCode errorCode) {
        mType = errorCode.getType();
        mErrorno = errorCode.getErrorno();
    }

    /** Get type */
    public int getType() {
        return mType;
    }

    /** Get error no */
    public int getErrorno() {
        return mErrorno;
    }
}
