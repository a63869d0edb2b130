/*
 * Compresses a list of stamp dates, each an int of the form yyyymmdd, into four numbers: page
 * count at 50 stamps per page, stamps on the last page, the last stamp's year minus 2000 and its
 * day of year. getStamp rebuilds a date list from those four numbers, so only the stamp count and
 * the latest date survive the round trip, not the gaps between dates. The backup and restore
 * methods expose the four numbers so they can be kept elsewhere, and isSet tells whether all four
 * have been assigned.
 */
package com.zenvito.lagclient.event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class DummyItemInfo
{
    public void setStamp( ArrayList<Integer> value )
    {
        int vs = value.size();

        if ( vs < 1 )
        {
            mStampPageNum = 0;
            mCurrentPageStampNum = 0;
            mLastStampYear = 0;
            mLastStampDate = 0;
        }
        else
        {
            // Counts pages with ceiling division: 120 stamps give (119/50)+1 = 3 pages and 120 -
            // 2*50 = 20 on the current page; 100 stamps give 2 pages with 50 current, never 0.
            mStampPageNum = ( ( vs - 1 ) / 50 ) + 1;
            mCurrentPageStampNum = vs - ( ( mStampPageNum-1 ) * 50 );

            // Sorting reorders the caller's list and puts the latest date last.
            Collections.sort( value );
            int dateVal = value.get( vs-1 );
            // yyyymmdd is split from the right: day = value % 100, month = (value / 100) % 100,
            // year = (value / 10000) % 10000.
            int lastDate = dateVal % 100;
            dateVal /= 100;
            int lastMonth = dateVal % 100;
            dateVal /= 100;
            int lastYear = dateVal % 10000;

            Calendar calc = Calendar.getInstance();
            calc.set( Calendar.YEAR, lastYear );
            // Calendar months are zero-based, hence lastMonth-1; the default Calendar is lenient,
            // so an out-of-range day rolls over instead of failing.
            calc.set( Calendar.MONTH, lastMonth-1 );
            calc.set( Calendar.DAY_OF_MONTH, lastDate );
            calc.set( Calendar.HOUR_OF_DAY, 0 );
            calc.set( Calendar.MINUTE, 0 );
            calc.set( Calendar.SECOND, 0 );
            calc.set( Calendar.MILLISECOND, 0 );

            // Year is kept as an offset from 2000 and the date as day of year, both undone in
            // getStamp.
            mLastStampYear = ( calc.get( Calendar.YEAR ) - 2000 );
            mLastStampDate = calc.get( Calendar.DAY_OF_YEAR );
        }
    }

    public boolean isSet()
    {
        // False until setStamp or restoreBootDate has run, since all four fields start null.
        return ( mStampPageNum!=null && mCurrentPageStampNum!=null
                && mLastStampYear!=null && mLastStampDate!=null );
    }

    public Integer backupStampPageNum() { return( mStampPageNum ); }

    public Integer backupCurrentPageStampNum() { return( mCurrentPageStampNum ); }

    public Integer backupLastStampYear() { return( mLastStampYear ); }

    public Integer backupLastStampDate() { return( mLastStampDate ); }

    public void restoreBootDate( int StampPageNum, int CurrentPageStampNum, int LastStampYear, int LastStampDate )
    {
        mStampPageNum = StampPageNum;
        mCurrentPageStampNum = CurrentPageStampNum;
        mLastStampYear = LastStampYear;
        mLastStampDate = LastStampDate;
    }

    public ArrayList<Integer> getStamp()
    {
        ArrayList<Integer> result = new ArrayList<>();
        // A zero page count, which setStamp stores for an empty list, yields an empty result.
        if ( mStampPageNum!=null && mStampPageNum!=0 )
        {
            Calendar calc = Calendar.getInstance();
            calc.set( Calendar.YEAR, ( mLastStampYear + 2000 ) );
            calc.set( Calendar.DAY_OF_YEAR, mLastStampDate );
            calc.set( Calendar.HOUR_OF_DAY, 0 );
            calc.set( Calendar.MINUTE, 0 );
            calc.set( Calendar.SECOND, 0 );
            calc.set( Calendar.MILLISECOND, 0 );

            // Reverses the split in setStamp: 3 pages with 20 on the current page gives 2*50 + 20
            // = 120 stamps.
            int stampNum = ( ( mStampPageNum-1 ) * 50 ) + mCurrentPageStampNum;

            // one stamp per day, counting back from the last stamp date (yyyymmdd)
            while( stampNum > 0 )
            {
                // year*100 plus month gives yyyymm, and that times 100 plus the day gives
                // yyyymmdd.
                int year = calc.get( Calendar.YEAR ) * 100;
                int month = year + calc.get( Calendar.MONTH ) + 1;
                int dateVal = month * 100;
                dateVal += calc.get( Calendar.DAY_OF_MONTH );
                result.add( dateVal );
                calc.add( Calendar.DAY_OF_MONTH, -1 );
                --stampNum;
            }

            // Dates are produced newest first, so the sort returns them oldest first.
            Collections.sort( result );
        }
        return( result );
    }



    private Integer mStampPageNum;
    private Integer mCurrentPageStampNum;
    private Integer mLastStampYear;
    private Integer mLastStampDate;
}
