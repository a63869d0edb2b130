/*
 * Serializable per-event record kept in Data_1_0.eventList, holding status, last answer date,
 * clear date and ten-draw flag, each null until Data_mock_up fills it.
 */
package com.zenvito.lagclient.data;

import android.support.annotation.Keep;

import com.zenvito.lagclient.event.EventStatus;

import java.util.Calendar;

/**
 * EventInfo(1) のデータクラス
 * <br>EventData_1_0.{@link #serialVersionUID} 値 = 2_001_000
 */
@Keep
public class EventData_1_0
        extends Data_base
{
    /**
     * getVersion(2, 1, 0) yields 2_001_000.
     */
    private static final long
            serialVersionUID = getVersion(2, 1, 0);

    public EventStatus status = null;
    public Calendar lastAnswered = null;
    public Calendar clearedDate = null;
    public Boolean hasDrawnTenGacha = null;
}
