package com.draratro.csx.sagent.util.common;

/**
 * <p>This is the exception infomation which is thrown while running SAgent session.</p>
 *
 */
public class SAgentException extends RuntimeException {

    /**
     * error code while running SAgent session
     */
    private final SAgentErrorCode mErrorcode;

    /**
     * sentence id
     */
    private String mSentenceId;

    /**
    *
    * <p>Constructor</p>
    * @param errorCode SAgentErrorCode
    *
    */
    public SAgentException(SAgentErrorCode errorCode) {
        // No message or cause is set, so getMessage returns null for exceptions built this way.
        this.mErrorcode = errorCode;
    }

    /**
     *
     * <p>Constructor</p>
     * @param errorCode SAgentErrorCode
     * @param message error message
     *
     */
    public SAgentException(SAgentErrorCode errorCode, String message) {
        super(message);
        this.mErrorcode = errorCode;
    }

    /**
     *
     * <p>Constructor</p>
     * @param errorCode SAgentErrorCode
     * @param message error message
     * @param cause cause
     *
     */
    public SAgentException(SAgentErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.mErrorcode = errorCode;
    }

    /**
     *
     * <p>Constructor</p>
     * @param errorCode SAgentErrorCode
     * @param cause cause
     *
     */
    public SAgentException(SAgentErrorCode errorCode, Throwable cause) {
        // With a non-null cause, getMessage returns cause.toString().
        super(cause);
        this.mErrorcode = errorCode;
    }

    /** get SAgent error code infomation */
    public SAgentErrorCode getErrorcode() {
        // Set once by every constructor; there is no setter.
        return mErrorcode;
    }

    /** Get Sentence ID */
    public String getSentenceId() {
        return mSentenceId;
    }

    /**
     *
     * <p>Set Sentence ID </p>
     * @param sentenceId Sentence ID
     *
     */
    public void setSentenceId(String sentenceId) {
        // The error code is fixed, but the sentence id is not: no constructor sets it, so it stays
        // null until this is called.
        mSentenceId = sentenceId;
    }
}
