/*
 * Serializable record of one word's text, answer type, status and gacha flag, all starting null,
 * with serialVersionUID taken from Data_base.getVersion( 3, 1, 0 ).
 */
package com.zenvito.lagclient.data;

import android.support.annotation.Keep;

import com.zenvito.lagclient.event.WordAnswerType;
import com.zenvito.lagclient.event.WordGachaFlag;
import com.zenvito.lagclient.event.WordStatus;

@Keep
public class WordData_1_0 extends Data_base
{
    private static final long serialVersionUID = getVersion( 3, 1, 0 );



    public String word = null;
    public WordAnswerType answerType = null;
    public WordStatus status = null;
    public WordGachaFlag gachaFlag = null;

}
