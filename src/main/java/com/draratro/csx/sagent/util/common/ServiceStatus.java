package com.draratro.csx.sagent.util.common;

/**
 * The status of the SAgent services, as the status server reports it.
 */
public class ServiceStatus extends ServiceInfo
{
    /** This enum defines the state of the services. */
    public static enum StatusType
    {
        /** The services run normally. */
        NO_ISSUES,
        /** The services are stopped. */
        SERVICE_OUTAGE,

        ;
    }

    private final StatusType mStatusType;
    private final String mTitle;
    private final String mMessage;
    private final String mUrl;

    /**
     * This creates a object.
     * @param statusType the state of the services
     * @param title title of the notice shown to the user
     * @param message text of the notice shown to the user
     * @param url page with more information
     */
    public ServiceStatus( StatusType statusType, String title, String message, String url )
    {
        mStatusType = statusType;
        mTitle = title;
        mMessage = message;
        mUrl = url;
    }

    public StatusType getStatusType()
    {
        return mStatusType;
    }
}
