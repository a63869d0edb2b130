/*
 * Keeps one garbage type id per weekday in a map keyed by the seven weekday constants, and defines
 * the garbage types as an enum with numeric ids and Japanese and English labels. The constructor
 * fills every day with the GOMI_NON id 0. setFlag only overwrites keys already present, so the map
 * keeps exactly those seven keys until delete empties it and drops it; after that, any other call
 * fails with NullPointerException.
 */
package com.velnotra.common;

import java.util.HashMap;

public class GarbageDayInfo {

    // 定数宣言：曜日キー
    public static final String SUNDAY               =   "sundy";
    public static final String MONDAY               =   "mondy";
    public static final String TUESDAY              =   "tuesday";
    public static final String WEDNESDAY            =   "wednesday";
    public static final String THURSDAY             =   "thursday";
    public static final String FRIDAY               =   "friday";
    public static final String SATURDAY             =   "saturday";

    /**
     * Index 1 is Sunday through index 7 Saturday, the same numbering as java.util.Calendar's
     * DAY_OF_WEEK. Index 0 is an empty key that is never put into the map.
     */
    private static final String weekdayArray[]      =   { "", SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY };

    private HashMap<String, Integer>    garbageHashMap  =   null;

    /**
     * ゴミ種別に関する列挙型
     */
    public static enum eGOMI_TYPE {

        GOMI_NON        (0, "なし", "")
      , GOMI_KANEN      (1, "可燃", "combustibles")
      , GOMI_HUNEN      (2, "不燃", "incombustibles")
      , GOMI_SHIGEN     (3, "資源", "recyclables")
      , GOMI_PLASTIC    (4, "プラスチック", "plastics");

        private final int id;
        private final String type;
        private final String type_en;

        eGOMI_TYPE(int id, String type, String type_en) {
            this.id = id;
            this.type = type;
            this.type_en = type_en;
        }

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }
        public String getTypeEn() { return type_en; }

        public static String getTypeId(int id) { return eGOMI_TYPE.valueOf(id).getType(); }
        public static String getTypeEnId(int id) { return eGOMI_TYPE.valueOf(id).getTypeEn(); }

        /**
         * A linear search by id. An unknown id, such as 9, gives GOMI_NON, so getTypeId and
         * getTypeEnId never fail on a bad id.
         */
        public static eGOMI_TYPE valueOf(int id) {
            for ( eGOMI_TYPE e : eGOMI_TYPE.values() ) {
                if ( e.getId() == id) return e;
            }

            return eGOMI_TYPE.GOMI_NON;
        }
    }

    /**
     * コンストラクタ
     */
    public GarbageDayInfo() {

        garbageHashMap  =   new HashMap<String, Integer>();
        setDefault();
    }


    /**
     * デフォルト設定（なし）
     */
    public void setDefault() {

        garbageHashMap.clear();

        garbageHashMap.put(SUNDAY, eGOMI_TYPE.GOMI_NON.getId());
        garbageHashMap.put(MONDAY, eGOMI_TYPE.GOMI_NON.getId());
        garbageHashMap.put(TUESDAY, eGOMI_TYPE.GOMI_NON.getId());
        garbageHashMap.put(WEDNESDAY, eGOMI_TYPE.GOMI_NON.getId());
        garbageHashMap.put(THURSDAY, eGOMI_TYPE.GOMI_NON.getId());
        garbageHashMap.put(FRIDAY, eGOMI_TYPE.GOMI_NON.getId());
        garbageHashMap.put(SATURDAY, eGOMI_TYPE.GOMI_NON.getId());
    }

    /**
     * 解放処理
     */
    public void delete() {
        garbageHashMap.clear();
        garbageHashMap = null;
    }

    // getset メソッド
    public int getGarbageDayData(final String type) {
        if ( garbageHashMap.containsKey(type) ) {
            return garbageHashMap.get(type).intValue();
        } else {
            return eGOMI_TYPE.GOMI_NON.getId();
        }
    }
    /**
     * A day number indexes weekdayArray. 0 yields the GOMI_NON id because the empty key is absent,
     * and a value below 0 or above 7 throws ArrayIndexOutOfBoundsException.
     */
    public int getGarbageDayData(final int type) {
        return getGarbageDayData( weekdayArray[type] );
    }

    /**
     * A key outside the seven weekday constants is silently ignored rather than added.
     */
    public void setFlag(final String type, final eGOMI_TYPE inf) {
        if ( garbageHashMap.containsKey(type) ) {
            garbageHashMap.put(type, inf.getId());
        }
    }
    public void setFlag(final String type, final int inf) {
        setFlag(type, GarbageDayInfo.eGOMI_TYPE.valueOf(inf));
    }

    /**
     * Returns the live map, so changes the caller makes to it change this object.
     */
    public HashMap<String, Integer> getAllFlag() { return garbageHashMap; }
}
