/*
 * Keeps the app's persistent state in a private SharedPreferences file. The state is a Data_base
 * subclass, stored as Base64 of Java serialization under that class's simple name. On construction
 * it loads the first stored format found in DATA_DEFINITION_LIST, or creates an empty instance of
 * the latest format. It then converts that into an in-memory Data_mock_up and straight back into
 * the latest format and saves it, so each successful load rewrites storage in the latest format.
 * The accessors read and change only the Data_mock_up; nothing reaches storage until writeStorage
 * repeats the conversion and save.
 */
package com.zenvito.lagclient.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.zenvito.lagclient.event.EventItemInfo;
import com.zenvito.lagclient.event.EventWordInfo;
import com.zenvito.lagclient.event.Ids;
import com.zenvito.lagclient.event.MonthlyEventInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class PersistentDataManager_impl
{
    private static final String SHARED_PREFERENCES_NAME = "pdm";

    /**
     * Known storage formats, tried in list order when loading; the last entry is the format all
     * data is converted to and saved as, so a new format belongs at the end.
     */
    private static final ArrayList< Class<? extends Data_base> > DATA_DEFINITION_LIST;
    static
    {
        DATA_DEFINITION_LIST = new ArrayList<>();
        DATA_DEFINITION_LIST.add( Data_1_0.class );
    }
    /**
     * The static block always adds one entry, so the index is never -1.
     */
    private static Class<? extends Data_base> getLatest()
    {
        return( DATA_DEFINITION_LIST.get( DATA_DEFINITION_LIST.size() - 1 ) );
    }


    private SharedPreferences mPrefs;
    /**
     * True only if the constructor's load, convert and save chain succeeded and no later
     * writeStorage failed; nothing in this class sets it back to true.
     */
    private boolean mIsAvailable;



    // data
    private @Nullable Data_base mStorageData;
    /**
     * Working copy behind every getter and setter; while it is null, getters return null and
     * setters do nothing.
     */
    private @Nullable Data_mock_up mOnMemoryData;



    PersistentDataManager_impl( Context context )
    {
        Context appContext = context.getApplicationContext();

        mPrefs = appContext.getSharedPreferences( SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE );

        // The whole load, conversion and first save run synchronously inside the constructor.
        mIsAvailable = fetchData_1( appContext );
    }

    boolean isAvailable()
    {
        return( mIsAvailable );
    }

    /**
     * Returns true only when the data ends up loaded or created, converted both ways and saved.
     */
    private boolean fetchData_1( Context appContext )
    {
        boolean ok = false;

        boolean loaded = false;
        for ( Class<? extends Data_base> dataClass : DATA_DEFINITION_LIST )
        {
            String tag = dataClass.getSimpleName();
            // A missing key is skipped, and a key that fails to deserialize falls through to the
            // next format; if none loads, a fresh latest instance is created instead.
            if ( mPrefs.contains( tag ) )
            {
                if ( loadData_1( tag ) )
                {
                    loaded = true;
                    break;
                }
            }
        }

        Class<? extends Data_base> latest = getLatest();

        if ( ! loaded )
        {
            LOGE( "failed to load. try to create." );
            if ( ! createData_1( latest ) )
            {
                LOGE( "failed to create." );
                return( ok );
            }
        }

        // The round trip through the mock-up also runs for freshly loaded data, so data loaded in
        // an older format would be rebuilt as the latest class and saved under that class's name.
        if ( ! castDataToMockUp_1( appContext ) )
        {
            LOGE( "failed to cast data to mock-up." );
        }
        else if ( ! castMockUpToData_1( latest ) )
        {
            LOGE( "failed to cast mock-up to data." );
        }
        else if ( ! saveData_1() )
        {
            LOGE( "failed to save." );
        }
        else
        {
            ok = true;
        }

        return( ok );
    }

    private boolean loadData_1( String tag )
    {
        String dataBase64 = mPrefs.getString( tag, null );
        if ( dataBase64==null ) { return( false ); }

        boolean ok = false;
        byte[] data = Base64.decode( dataBase64, Base64.DEFAULT );
        try
        {
            ByteArrayInputStream bais = new ByteArrayInputStream( data );
            ObjectInputStream ois = new ObjectInputStream( bais );
            // The cast assumes the stored value is a Data_base; on IOException or
            // ClassNotFoundException mStorageData keeps its previous value and false is returned.
            mStorageData = (Data_base)ois.readObject();
            ois.close();
            bais.close();
            ok = true;
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
        catch( ClassNotFoundException e )
        {
            e.printStackTrace();
        }

        return( ok );
    }

    private boolean createData_1( Class<? extends Data_base> classOfData )
    {
        boolean ok = false;
        try
        {
            // newInstance needs an accessible no-argument constructor on the format class;
            // otherwise the exception is printed and false returned.
            mStorageData = classOfData.newInstance();
            ok = true;
        }
        catch( InstantiationException e )
        {
            e.printStackTrace();
        }
        catch( IllegalAccessException e )
        {
            e.printStackTrace();
        }

        return( ok );
    }

    private boolean castDataToMockUp_1( Context appContext )
    {
        boolean ok = false;

        if ( mStorageData!=null )
        {
            // Only Data_1_0 has a conversion; for any other type mOnMemoryData keeps its previous
            // value, and the result depends on whether that is non-null.
            if ( mStorageData instanceof Data_1_0 )
            {
                mOnMemoryData = Data_mock_up.buildMockUp_1( appContext, (Data_1_0)mStorageData, mOnMemoryData );
            }

            ok = ( mOnMemoryData!=null );
        }

        return( ok );
    }

    private boolean castMockUpToData_1( Class<? extends Data_base> classOfData )
    {
        boolean ok = false;

        if ( mOnMemoryData!=null )
        {
            // The branch is chosen by the requested target class, not by the current data's type;
            // the existing mStorageData is handed to buildData_1 along with the mock-up.
            if ( classOfData==Data_1_0.class )
            {
                mStorageData = Data_mock_up.buildData_1( mOnMemoryData, (Data_1_0)mStorageData );
            }

            ok = ( mStorageData!=null );
        }

        return( ok );
    }

    private boolean saveData_1()
    {
        boolean ok = false;

        if ( mStorageData!=null )
        {
            byte[] dataBytes = null;
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream( baos );
                oos.writeObject( mStorageData );
                dataBytes = baos.toByteArray();
                oos.close();
                baos.close();
            }
            catch ( IOException e )
            {
                e.printStackTrace();
                return( ok );
            }

            // Base64.DEFAULT output may contain line breaks, which the DEFAULT decode in
            // loadData_1 accepts.
            String dataBase64 = Base64.encodeToString( dataBytes, Base64.DEFAULT );
            SharedPreferences.Editor editor = mPrefs.edit();
            // The key is the runtime class's simple name, the same tag fetchData_1 looks up, so
            // each format is stored under its own key.
            editor.putString( ( mStorageData.getClass().getSimpleName() ), dataBase64 );
            // apply writes to disk asynchronously, so true means the preferences hold the value in
            // memory, not that the file write has finished.
            editor.apply();

            ok = true;
        }

        return( ok );
    }




    String getSessionId()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.sessionId;
    }

    void setSessionId( @Nullable String value )
    {
        if ( mOnMemoryData!=null ) { mOnMemoryData.sessionId = value; }
    }

    String getSessionChangeCode()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.sessionChangeCode;
    }

    void setSessionChangeCode( @Nullable String value )
    {
        if ( mOnMemoryData!=null ) { mOnMemoryData.sessionChangeCode = value; }
    }

    Calendar getDateSessionChangeCodeIssued()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.dateSessionChangeCodeIssued;
    }

    void setDateSessionChangeCodeIssued( Calendar value )
    {
        if ( mOnMemoryData!=null ) { mOnMemoryData.dateSessionChangeCodeIssued = value; }
    }

    Calendar getLastServerDateTime()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.lastServerDateTime;
    }

    Calendar getThenPhoneDateTime()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.thenPhoneDateTime;
    }

    void setLastServerDateTime( Calendar value )
    {
        if ( mOnMemoryData!=null )
        {
            mOnMemoryData.lastServerDateTime = value;
            // The device's clock at the moment of the call is stored next to the server time;
            // getThenPhoneDateTime returns it, so the two can be compared later.
            mOnMemoryData.thenPhoneDateTime = Calendar.getInstance();
        }
    }

    Integer getGokigen()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.gokigen;
    }

    void setGokigen( @Nullable Integer value )
    {
        if ( mOnMemoryData!=null ) { mOnMemoryData.gokigen = value; }
    }

    Calendar getDateLastFreeGachaDrew()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.lastFreeGachaDraw;
    }

    void setDateLastFreeGachaDrew( Calendar value )
    {
        if ( mOnMemoryData!=null ) { mOnMemoryData.lastFreeGachaDraw = value; }
    }

    MonthlyEventInfo.List getEventList()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.eventList;
    }

    MonthlyEventInfo findEventById( @Ids.EventId int id )
    {
        MonthlyEventInfo.List eventList = getEventList();
        return ( eventList==null ) ? null : eventList.findEventById( id );
    }

    List<EventWordInfo> findWordListByEventId( @Ids.EventId int id )
    {
        MonthlyEventInfo eventInfo = findEventById( id );
        return ( eventInfo==null ) ? null : eventInfo.WORD_LIST;
    }

    EventWordInfo findWordById( @Ids.EventId int id, @Ids.WordId int wordId )
    {
        MonthlyEventInfo.List eventList = getEventList();
        return ( eventList==null ) ? null : eventList.findWordById( id, wordId );
    }

    Integer getSpecifiedFocusEventId()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.specifiedFocusEventId;
    }

    void setSpecifiedFocusEventId( Integer eventId )
    {
        if ( mOnMemoryData!=null ) { mOnMemoryData.specifiedFocusEventId = eventId; }
    }

    Calendar getDateLastFreeAnswerTried()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.lastFreeTryAnswer;
    }

    void setDateLastFreeAnswerTried( Calendar date )
    {
        if ( mOnMemoryData!=null ) { mOnMemoryData.lastFreeTryAnswer = date; }
    }

    EventItemInfo.List getItemList()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.itemList;
    }

    EventItemInfo findItemById( @Ids.ItemId int id )
    {
        EventItemInfo.List list = getItemList();
        return ( list==null ) ? null : list.findItemById( id );
    }

    /**
     * Null when the item list is missing, no item has that id, or the item's count is still unset
     * (EventItemInfo keeps -1 for that).
     */
    Integer findItemNumById( @Ids.ItemId int id )
    {
        EventItemInfo item = findItemById( id );
        return ( item==null ) ? null : item.getNum();
    }

    /**
     * Three-valued: null means no in-memory data, which is distinct from false.
     */
    @Nullable Boolean isBetaItemDistributed()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.betaItemDistributed;
    }

    void setBetaItemDistributedToDone()
    {
        if ( mOnMemoryData!=null ) { mOnMemoryData.betaItemDistributed = true; }
    }

    @Nullable Boolean isProItemDistributed()
    {
        return ( mOnMemoryData==null ) ? null : mOnMemoryData.proItemDistributed;
    }

    void setProItemDistributedToDone()
    {
        if ( mOnMemoryData!=null ) { mOnMemoryData.proItemDistributed = true; }
    }



    /**
     * Must be called for any setter's change to persist; it rebuilds the latest storage format
     * from the mock-up and saves it.
     */
    void writeStorage()
    {
        // Once unavailable, no write is attempted, and a failure here disables every later write.
        if ( ! mIsAvailable ) { return; }

        Class<? extends Data_base> latest = getLatest();

        if ( ! castMockUpToData_1( latest ) )
        {
            LOGE( "failed to cast mock-up to data." );
            mIsAvailable = false;
        }
        else if ( ! saveData_1() )
        {
            LOGE( "failed to save." );
            mIsAvailable = false;
        }
    }



    private static final String TAG = PersistentDataManager_impl.class.getSimpleName();

    private static void LOGE( String desc ) {}

}
