/*
 * Holds one event action's name, id, intro and repeat motion names and expression. It is built
 * either from four strings or from a ContentValues row whose keys are the pipe-wrapped column
 * names, and after construction the values are only read back through accessors.
 */
package com.velnotra.common;

import android.content.ContentValues;

public class EventActionInfo {

    private String   _name       = null;
    private String   _id         = null;
    private String   _motionIntro  = null;
    private String   _motionRepeat = null;
    private String   _expression  = null;

    public EventActionInfo(String name, String id, String intro, String repeat) {
        _name        = name;
        _id          = id;
        _motionIntro   = intro;
        _motionRepeat  = repeat;
        // The expression defaults to an empty string; the ContentValues constructor replaces it
        // only when that key is present.
        _expression  = "";
    }

    public EventActionInfo( ContentValues cv ) {

        this( cv.getAsString("|イベント名|")
              ,cv.getAsString("|イベントID|")
              ,cv.getAsString("|イントロモーション名|")
              ,cv.getAsString("|リピートモーション名|") );
              
        // 表情指定があれば設定する
        if ( cv.containsKey( "|表情指定|" ) ) {
            _expression = cv.getAsString( "|表情指定|" );
        }
    }

    public void dump() {
        // デバック用ダンプ
    }

    public String name() {
        return _name;
    }
    public String id() {
        return _id;
    }
    public String motionIntro() {
        return _motionIntro;
    }
    public String motionRepeat() {
        return _motionRepeat;
    }
    public String expression() {
        return _expression;
    }

}
