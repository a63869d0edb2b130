package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.util.component_config.ComponentConfigId;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class represents a report sent from client application.
 */
public final class ClientAppInfo implements SAgentSerializable, Cloneable
{
    /** Version code of client application. */
    private int mVersionCode = -1;

    /**
     * Version name of client application. 
     * @dc.requirement version name
     */
    private String mVersionName = "NotSet";

    /**
     * Package name of client application. 
     * @dc.requirement package name
     */
    private String mPackageName = "";

    /**
     * Serial ID of device running client application. 
     * @dc.requirement Serial ID of device
     */
    private String mSerialId;

    /**
     * Locale converted from user speech.
     * @dc.optional optional here
     */
    private Locale mLocaleForUserSpeech;

    /** Locale for agent speech. */
    private Locale mLocaleForAgentSpeech;

    /** Locale which will be used for service at client. */
    private Locale mLocaleForService;

    /** 
     * Device type of device running client application. 
     * @dc.optional optional here
     */
    private String mDeviceType;

    /** Bluetooth address of device running client application. */
    private String mBdAddress;

    /** Timer availability of client application. */
    private boolean mIsTimerAvailable;

    /** Phone availability of client application. */
    private boolean mIsPhoneAvailable;

    /** SharedPreferences of client application. */
    private Map<String, String> mDialogSettings;

    /** Temperature unit at client application. */
    private TemperatureUnit mTemperatureUnit;
    
    /** Component configuration ID. */
    private ComponentConfigId mCompoConfId;

    /**
     * Creates a report with client application.
     * @param versionCode Version code of client application
     * @param versionName Version name of client application
     * @param packageName Package name of client application
     * @param serialId Serial ID of device running client application
     * @param localeForUserSpeech Locale object converted from user speech
     * @param localeForAgentSpeech Locale object converted from agent speech
     * @param localeForService Locale object which will be used for service at client
     * @param deviceType Device type of device running client application.
     * @param bdAddress Bluetooth address of device running client application
     * @param isTimerAvailable Timer availability of client application
     * @param isPhoneAvailable Phone availability of client application
     * @param settingsMap Map which includes SharedPreferences data of client application
     * @param temperatureUnit Temperature unit at client application
     * @param compoConfId Component configuration ID
     */
    public ClientAppInfo( int versionCode, String versionName, String packageName, String serialId, Locale localeForUserSpeech, Locale localeForAgentSpeech, Locale localeForService, String deviceType, String bdAddress, boolean isTimerAvailable, boolean isPhoneAvailable, Map<String, String> settingsMap, TemperatureUnit temperatureUnit, ComponentConfigId compoConfId )
    {

        // Values are stored as given, with no null checks or copies. The field defaults above are
        // always overwritten, since this is the only constructor.
        mVersionCode = versionCode;
        mVersionName = versionName;
        mPackageName = packageName;
        mSerialId = serialId;
        mLocaleForUserSpeech = localeForUserSpeech;
        mLocaleForAgentSpeech = localeForAgentSpeech;
        mLocaleForService = localeForService;
        mDeviceType = deviceType;
        mBdAddress = bdAddress;
        mIsTimerAvailable = isTimerAvailable;
        mIsPhoneAvailable = isPhoneAvailable;
        // The caller's map is kept by reference. Later changes on either side show in both, and
        // updateDialogSettings writes into it.
        mDialogSettings = settingsMap;
        mTemperatureUnit = temperatureUnit;
        mCompoConfId = compoConfId;
    }

    @Override
    public ClientAppInfo clone()
    {
        try
        {
            // super.clone already copies every field. The reassignments below matter only where a
            // new object is made: the locales and the map.
            ClientAppInfo clientAppInfo = getClass().cast( super.clone() );

            // These fields are shared with the original. Strings and enums cannot change;
            // mCompoConfId is shared, not copied.
            clientAppInfo.mVersionCode = mVersionCode;
            clientAppInfo.mVersionName = mVersionName;
            clientAppInfo.mPackageName = mPackageName;
            clientAppInfo.mSerialId = mSerialId;
            // Each locale is cloned when present; null stays null.
            clientAppInfo.mLocaleForUserSpeech = mLocaleForUserSpeech == null ? null : Locale.class.cast( mLocaleForUserSpeech.clone() );
            clientAppInfo.mLocaleForAgentSpeech = mLocaleForAgentSpeech == null ? null : Locale.class.cast( mLocaleForAgentSpeech.clone() );
            clientAppInfo.mLocaleForService = mLocaleForService == null ? null : Locale.class.cast( mLocaleForService.clone() );
            clientAppInfo.mDeviceType = mDeviceType;
            clientAppInfo.mBdAddress = mBdAddress;
            clientAppInfo.mIsTimerAvailable = mIsTimerAvailable;
            clientAppInfo.mIsPhoneAvailable = mIsPhoneAvailable;
            // A new HashMap keeps updateDialogSettings on the clone from writing into the
            // original's map. The keys and values themselves are shared.
            clientAppInfo.mDialogSettings = mDialogSettings == null ? null : new HashMap<String, String>( mDialogSettings );
            clientAppInfo.mTemperatureUnit = mTemperatureUnit;
            clientAppInfo.mCompoConfId = mCompoConfId;

            return clientAppInfo;

        }
        catch ( CloneNotSupportedException e )
        {
            // Cannot occur because the class implements Cloneable. It is wrapped as unchecked so
            // clone declares no exception.
            throw new RuntimeException( e );
        }
    }

    /**
     * Retrieves Bluetooth address of device running client application.
     * @return Bluetooth address of device
     */
    public String getBDAddress()
    {
        return mBdAddress;
    }

    /**
     * Retrieves component configuration ID.
     */
    public ComponentConfigId getComponentConfigId()
    {
        return mCompoConfId;
    }

    /**
     * Retrieves device type of device running client application.
     * @return device type
     */
    public String getDeviceType()
    {
        return mDeviceType;
    }

    /**
     * Retrieves SharedPreferences of client application.
     * @return Map which includes SharedPreferences data of client application
     */
    public Map<String, String> getDialogSettings()
    {
        // Returns the held map itself, so changes through it alter this object.
        return mDialogSettings;
    }

    /**
     * Retrieve locale object which will be used for agent sppech of client application.
     * @return locale object
     */
    public Locale getLocaleForAgentSpeech()
    {
        return mLocaleForAgentSpeech;
    }

    /**
     * Retrieve locale object which will be used for service at client.
     * @return locale object
     */
    public Locale getLocaleForService()
    {
        return mLocaleForService;
    }

    /**
     * Retrieves locale object converted from user speech.
     * @return locale object
     */
    public Locale getLocaleForUserSpeech()
    {
        return mLocaleForUserSpeech;
    }

    /**
     * Retrieves package name of client application.
     * @return package name
     */
    public String getPackageName()
    {
        return mPackageName;
    }

    /**
     * Retrieves serial ID of device running client application.
     * @return serial ID of device
     */
    public String getSerialId()
    {
        return mSerialId;
    }

    /**
     * Retrieves temperature unit of client application.
     * @return instance of {@link TemperatureUnit}
     */
    public TemperatureUnit getTemperatureUnit()
    {
        return mTemperatureUnit;
    }

    /**
     * Retrieves version code of client application.
     * @return version code
     */
    public int getVersionCode()
    {
        return mVersionCode;
    }

    /**
     * Retrieves version name of client application.
     * @return version name
     */
    public String getVersionName()
    {
        return mVersionName;
    }

    /**
     * Judges whether phone service is available at client.
     * @return when phone is available, returns true. Otherwise, returns false.
     */
    public boolean isPhoneAvailable()
    {
        return mIsPhoneAvailable;
    }
    
    /**
     * Judges whether timer service is available at client.
     * @return when timer is available, returns true. Otherwise, returns false.
     */
    public boolean isTimerAvailable()
    {
        return mIsTimerAvailable;
    }

    /**
     * Updates SharedPreferences of client application.
     * @param dialogSettings Map which includes SharedPreferences data of client application
     */
    public void setDialogSettings( Map<String, String> dialogSettings )
    {
        // Replaces the reference outright, unlike updateDialogSettings, which merges.
        mDialogSettings = dialogSettings;
    }

    /**
     * Updates locale which is going to be used for agent speech.
     * @param localeForAgentSpeech locale object
     */
    public void setLocaleForAgentSpeech( Locale localeForAgentSpeech )
    {
        mLocaleForAgentSpeech = localeForAgentSpeech;
    }

    /**
     * Updates locale which is going to be used for service at client.
     * @param localeForService locale object
     */
    public void setLocaleForService( Locale localeForService )
    {
        mLocaleForService = localeForService;
    }

    /**
     * Updates locale object converted from user speech.
     * @param localeForUserSpeech locale object
     */
    public void setLocaleForUserSpeech( Locale localeForUserSpeech )
    {
        mLocaleForUserSpeech = localeForUserSpeech;
    }

    /**
     * Updates serial ID of device.
     * @param serialId serial ID of device
     */
    public void setSerialId( String serialId )
    {
        mSerialId = serialId;
    }

    /**
     * Updates temperature unit.
     * @param temperatureUnit temperature unit
     */
    public void setTemperatureUnit( TemperatureUnit temperatureUnit )
    {
        mTemperatureUnit = temperatureUnit;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        builder.append( "clientAppInfo={" );
        builder.append( "versionCode:" ).append( mVersionCode );
        builder.append( ",versionName:" ).append( mVersionName );
        builder.append( ",packageName:" ).append( mPackageName );
        // The output includes the serial ID and, below, the Bluetooth address.
        builder.append( ",serialId:" ).append( mSerialId );
        builder.append( ",localeForUserSpeech:" ).append( mLocaleForUserSpeech );
        builder.append( ",localeForAgentSpeech:" ).append( mLocaleForAgentSpeech );
        builder.append( ",localeForService:" ).append( mLocaleForService );
        builder.append( ",deviceType:" ).append( mDeviceType );
        builder.append( ",bdAddress:" ).append( mBdAddress );
        builder.append( ",isTimerAvailable:" ).append( mIsTimerAvailable );
        builder.append( ",isPhoneAvailable:" ).append( mIsPhoneAvailable );
        builder.append( ",dialogSettings:" ).append( mDialogSettings );
        builder.append( ",temperatureUnit:" ).append( mTemperatureUnit );
        builder.append( ",compoConfId:" ).append( mCompoConfId );
        builder.append( "}" );
        return builder.toString();
    }

    /**
     * Updates SharedPreferences of client application.<br>
     * When dialogSettings of instance has not yet been initialized it will be set the dialogSettings as it is.<br>
     * If dialogSettings is valid object it will be entirely reflected.<br>
     * And if dialogSettings is null the instance dialogSettings will be set a null.<br>
     * @param dialogSettings Map which includes SharedPreferences data of client application
     */
    public void updateDialogSettings( Map<String, String> dialogSettings )
    {
        // Merge rules. If none is held yet, the argument is adopted as is, even null. If both are
        // present, the argument's keys overwrite and other keys stay: {a=1,b=2} plus {b=3} gives
        // {a=1,b=3}. A null argument clears the held map.
        if ( mDialogSettings == null )
        {
            // Adopts the caller's map by reference, so later merges write into it.
            mDialogSettings = dialogSettings;
        }
        else
        {
            if ( dialogSettings != null )
            {
                // Writes into whatever map is held, which may be one passed in by a caller. An
                // unmodifiable map throws UnsupportedOperationException here.
                mDialogSettings.putAll( dialogSettings );
            }
            else
            {
                mDialogSettings = dialogSettings;
            }
        }
    }
}
