package com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * Output of the communication reverse invoker when the request could not be handled.
 */
public class CommunicationReverseInvokerErrorOutput implements Transportable {

    /** Why the request could not be handled. */
    public enum ReverseInvokerErrorType implements Transportable {
        /** There are more contacts than the recipe handles. */
        CONTACT_SIZE_LIMIT,
    }

    private ReverseInvokerErrorType mErrorType;

    private int mContactItemCount;

    public CommunicationReverseInvokerErrorOutput(ReverseInvokerErrorType errorType) {
        mErrorType = errorType;
    }

    public void setContactItemCount(int contactItemCount) {
        mContactItemCount = contactItemCount;
    }
}
