package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

/**
 * This class represents report sent from service of client application.
 */
public final class ClientServiceInfo implements SAgentSerializable, Cloneable
{
    /** Version code of client application which provides the service accessed by voice agent. */
    private final int versionCode;

    /** Version name of client application which provides the service accessed by voice agent. */
    private final String versionName;

    /** Package name of client application which provides the service accessed by voice agent. */
    private final String packageName;

    /**
     * User ID of client application which provides the service accessed by voice agent. 
     * @dc.optional optional here
     */
    private final String userId;

    /** Tells a request to apply dialog type as specified one. */
    private final DialogType dialogType;

    /**
     * Specifies a kind of confirmation to be done for the service accessed by voice agent. 
     * @dc.optional optional here
     */
    private final ConfirmType confirmType;

    /**
     * Tells a request to apply read on/off as specified one. 
     * @dc.optional optional here
     */
    private final ReadType readType;

    /**
     * Creates a report from service of client application.
     * @param versionCode Version code of client application which provides the service accessed by voice agent
     * @param versionName Version name of client application which provides the service accessed by voice agent
     * @param packageName Package name of client application which provides the service accessed by voice agent
     * @param userId User ID of client application which provides the service accessed by voice agent
     * @param dialogType Tells a request to apply dialog type as specified one
     * @param confirmType Specifies a kind of confirmation to be done for the service accessed by voice agent
     * @param readType Tells a request to apply read on/off as specified one
     */
    public ClientServiceInfo( int versionCode, String versionName, String packageName, String userId, DialogType dialogType, ConfirmType confirmType, ReadType readType )
    {
        // Nothing is checked here, so any field may be null, not only the optional ones. The
        // getters return exactly what was passed.
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packageName = packageName;
        this.userId = userId;
        this.dialogType = dialogType;
        this.confirmType = confirmType;
        this.readType = readType;
    }

    @Override
    public ClientServiceInfo clone()
    {
        try
        {
            // A shallow copy is enough because every field is final and is an int, a String or an
            // enum, none of which can change, so sharing them leaves both copies independent.
            return getClass().cast( super.clone() );
        }
        catch ( CloneNotSupportedException e )
        {
            // Cannot occur because the class implements Cloneable. It is wrapped as unchecked so
            // clone declares no exception.
            throw new RuntimeException( e );
        }
    }

    /**
     * Retrieves confirmation type to be done for the service accessed by voice agent.
     * @return instance of {@link ConfirmType} which represents the kind of confirmation
     */
    public ConfirmType getConfirmType()
    {
        return confirmType;
    }

    /**
     * Retrieves dialog type to be applied.
     * @return instance of {@link DialogType} which represents the dialog type
     */
    public DialogType getDialogType()
    {
        return dialogType;
    }

    /**
     * Retrieves package name of client application which provides the service accessed by voice agent.
     * @return package name
     */
    public String getPackageName()
    {
        return packageName;
    }

    /**
     * Retrieves read type to be applied.
     * @return instance of {@link ReadType} which represents the read type
     */
    public ReadType getReadType()
    {
        return readType;
    }

    /**
     * Retrieves user ID of client application which provides the service accessed by voice agent.
     * @return user ID
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * Retrieves version code of client application which provides the service accessed by voice agent.
     * @return version code
     */
    public int getVersionCode()
    {
        return versionCode;
    }

    /**
     * Retrieves version name of client application which provides the service accessed by voice agent.
     * @return version name
     */
    public String getVersionName()
    {
        return versionName;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        builder.append( "clientServiceInfo={" );
        builder.append( "versionCode:" ).append( versionCode );
        builder.append( ",versionName:" ).append( versionName );
        builder.append( ",packageName:" ).append( packageName );
        // The output includes the user ID.
        builder.append( ",userId:" ).append( userId );
        builder.append( ",dialogType:" ).append( dialogType );
        builder.append( ",confirmType:" ).append( confirmType );
        builder.append( ",readType:" ).append( readType );
        builder.append( "}" );
        return builder.toString();
    }
}
