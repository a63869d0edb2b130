package com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * Answer to a request to mark messages as read.
 */
public class MarkReadReverseInvokerOutput implements Transportable {

    private boolean mIsDone;

    public MarkReadReverseInvokerOutput(boolean isDone) {
        mIsDone = isDone;
    }
}
