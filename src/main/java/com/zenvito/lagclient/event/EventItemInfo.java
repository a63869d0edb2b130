/*
 * Describes one item loaded from the bundled asset data/item.json: fixed catalogue fields plus a
 * mutable price and owned count. createList reads that JSON through FileReader into ItemDataJson
 * and Entry and wraps each entry. List adds lookup by id and a lock over all its items; while an
 * item is locked, setNum, add and consume throw IllegalStateException. A count of -1 means unset
 * and getNum reports it as null.
 */
package com.zenvito.lagclient.event;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.io.FileReader;

import java.util.ArrayList;

public class EventItemInfo
{
    public static class List extends ArrayList<EventItemInfo>
    {
        /**
         * Linear search returning the first match; null for a null id or when nothing matches.
         */
        public @Nullable EventItemInfo findItemById( Integer itemId )
        {
            EventItemInfo res = null;

            if ( itemId!=null )
            {
                for ( EventItemInfo item : this )
                {
                    if ( item.ITEM_ID == itemId )
                    {
                        res = item;
                        break;
                    }
                }
            }

            return( res );
        }

        public void lock()
        {
            for ( EventItemInfo item : this ) { item.mLock = true; }
        }

        public void unlock()
        {
            for ( EventItemInfo item : this ) { item.mLock = false; }
        }

        /**
         * True if any single item is locked, even when the rest are not.
         */
        public boolean isLocked()
        {
            boolean res = false;

            for ( EventItemInfo item : this )
            {
                if ( item.mLock )
                {
                    res = true;
                    break;
                }
            }

            return( res );
        }
    }



    private static final String ITEM_DATA_JSON_PATH = "data/item.json";





    public final @Ids.ItemId int ITEM_ID;
    public final String NAME_JA;
    public final String DESC_JA;
    public final String NAME_EN;
    public final String DESC_EN;
    public final String VOICE;
    public final String THUMB;
    public final String PICTURE;
    public final ItemUnveilCondition UNVEIL;
    public final ItemType TYPE;
    public final int VALUE;
    public final boolean PURCHASE;
    public final String PRODUCT_ID;



    /**
     * Never returns null: when the reader returns null or item_list is absent, the list is simply
     * empty.
     */
    public static @NonNull List createList( Context context )
    {
        List outList = new List();

        ItemDataJson root = FileReader.getTypedObjectFromJsonTextInAssets( context, ITEM_DATA_JSON_PATH, ItemDataJson.class );

        if ( root!=null && root.item_list!=null )
        {
            for ( Entry newItem : root.item_list )
            {
                outList.add( new EventItemInfo( newItem ) );
            }
        }

        return( outList );
    }

    private EventItemInfo( Entry dic )
    {
        ITEM_ID = dic.id;
        NAME_JA = dic.name_ja;
        DESC_JA = dic.desc_ja;
        NAME_EN = dic.name_en;
        DESC_EN = dic.desc_en;
        VOICE = dic.voice;
        THUMB = dic.thumb;
        PICTURE = dic.picture;
        UNVEIL = dic.unveil;
        TYPE = dic.type;
        VALUE = dic.value;
        PURCHASE = dic.purchase;
        PRODUCT_ID = dic.product_id;

        // Price starts null and the count at -1 until set from outside.
        mPrice = null;
        mNum = -1;

    }



    public @Nullable String getPrice() { return( mPrice ); }

    public void setPrice( String value ) { mPrice = value; }



    public @Nullable Integer getNum() { return( ( mNum<0 ) ? null : mNum ); }

    public void setNum( Integer value ) {
        if (mLock) { throw new IllegalStateException(); }
        // A null value leaves the count unchanged; a negative value is stored and then reads back
        // as null.
        if ( value != null ) { mNum = value; }
    }

    public void add()
    {
        if (mLock) { throw new IllegalStateException(); }
        // From the unset value -1, one add gives 0, not 1.
        ++mNum;
    }

    public void consume()
    {
        if ( mLock ) { throw new IllegalStateException(); }
        // The count never drops below zero; consuming at 0 or -1 changes nothing.
        if ( mNum > 0 ) { --mNum; }
    }



    private String mPrice;
    private int mNum;
    private boolean mLock;



    @Keep
    private static class ItemDataJson
    {
        Entry[] item_list;
    }

    @Keep
    private static class Entry
    {
        int id;
        String name_ja;
        String desc_ja;
        String name_en;
        String desc_en;
        String voice;
        String thumb;
        String picture;
        ItemUnveilCondition unveil;
        ItemType type;
        int value;
        boolean purchase;
        String product_id;
    }
}
