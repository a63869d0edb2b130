package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.util.List;

/**
 * This class holds the result of retrieving the service notices.
 */
public class ServiceNotice extends ServiceInfo
{
    /** This enum defines result of retrieving the service notices. */
    public static enum ResultType implements Transportable
    {
        /** Succeeded to retrieve the service notices. */
        SUCCEEDED,
        /** Failed to retrieve the service notices. */
        FAILED,

        ;
    }

    private final ResultType mResult;
    private final List<ServiceNoticeItem> mItemList;

    /**
     * This creates a object.
     * @param result result of retrieving the service notices
     * @param itemList the notices, null when none were retrieved
     */
    public ServiceNotice( ResultType result, List<ServiceNoticeItem> itemList )
    {
        mResult = result;
        mItemList = itemList;
    }

    /**
     * Retrieves result of retrieving the service notices.
     * @return instance of {@link ResultType}
     */
    public ResultType getResult()
    {
        return mResult;
    }

    /**
     * Retrieves the notices.
     * @return the notices, null when none were retrieved
     */
    public List<ServiceNoticeItem> getItemList()
    {
        return mItemList;
    }
}
