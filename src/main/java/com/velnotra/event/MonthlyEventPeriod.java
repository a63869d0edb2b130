/*
 * Loads a table of event periods from a scrambled asset and turns each entry into a typed item
 * with a start and an end calendar. The outer constructor reads and decodes the asset, parses its
 * JSON and builds one EventPeriodItem per element of the items array. Each item maps its type
 * string through EventPeriodItemType, reads its id and parses both date strings in the fixed GMT+9
 * zone. Failures are logged through the shared static log method and end in a flag, an INVALID
 * type or a null field rather than an exception. Callers therefore check IS_AVAILABLE for the
 * table and isValid() for each item.
 */
package com.velnotra.event;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.velnotra.common.Analyze;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MonthlyEventPeriod {

//  ----------------------------------------------------------------------------
//      SectionData                                                  public
//  ----------------------------------------------------------------------------
    public final boolean                IS_AVAILABLE;
    /**
     * Unmodifiable when IS_AVAILABLE is true; in each failure path it is an empty, modifiable
     * ArrayList instead.
     */
    public  @NonNull    final List<EventPeriodItem>     ITEMS;

//  ----------------------------------------------------------------------------
//      Section Constant                                           private
//  ----------------------------------------------------------------------------
    private static final String             JSON_PATH = "item/item_event_period.json_scr";
    private static final String             KEY_ITEMS = "items";

//  ----------------------------------------------------------------------------
//      Section Constructor                                           public
//  ----------------------------------------------------------------------------
    public MonthlyEventPeriod(@NonNull  Context ctx) {
        // The package name's hash code is passed to the reader together with the path; a null
        // string from the UTF-8 conversion is treated below as unreadable data.
        String jsonStr = Analyze.byteArrayToUtf8(Analyze.readScrambleData(
                ctx,
                JSON_PATH,
                ctx.getPackageName().hashCode()));

        if (jsonStr == null) {
            ITEMS = new ArrayList<>();
            IS_AVAILABLE = false;
            return;
        }

        JSONObject object;

        // A malformed document is logged with its stack trace and leaves the table unavailable,
        // the same as unreadable data.
        try {
            object = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ITEMS = new ArrayList<>();
            IS_AVAILABLE = false;
            return;
        }

        // optJSONArray returns null both when the key is missing and when its value is not an
        // array, and both cases mark the table unavailable.
        JSONArray items = object.optJSONArray(KEY_ITEMS);

        if (items == null) {
            ITEMS = new ArrayList<>();
            IS_AVAILABLE = false;
        } else {
            final int   LEN = items.length();
            EventPeriodItem[] edi = new EventPeriodItem[LEN];

            // 読み込みに失敗した Period Item も作成し、
            // Period Item が存在しないと表現する。
            for (int i = 0; i < LEN; ++i) {
                // optJSONObject yields null for an element that is not an object, and the item
                // constructor turns that into an INVALID item, so ITEMS keeps the same length and
                // order as the JSON array.
                edi[i] = new EventPeriodItem(items.optJSONObject(i));
            }

            // Arrays.asList wraps the array without copying, and the unmodifiable wrapper stops
            // callers from replacing or adding entries.
            ITEMS = Collections.unmodifiableList(Arrays.asList(edi));
            IS_AVAILABLE = true;
        }
    }

//  ----------------------------------------------------------------------------
//      EventPeriodItemType                                          public
//  ----------------------------------------------------------------------------
    public enum EventPeriodItemType {

    //  ------------------------------------------------------------------------
    //      Elements                                               public
    //  ------------------------------------------------------------------------
        INTRO               ("intro"),
        NORMAL              ("normal"),
        REVIVAL             ("revival"),
        /**
         * INVALID's key is the empty string, so get("") returns INVALID from the loop without
         * logging; this is the path for a missing type key, because optString returns an empty
         * string then.
         */
        INVALID             (""),
        ;

    //  ------------------------------------------------------------------------
    //      Section Member                                         private
    //  ------------------------------------------------------------------------
        private final String                    KEY;

    //  ------------------------------------------------------------------------
    //      Section Constructor                                    private
    //  ------------------------------------------------------------------------
        EventPeriodItemType(String key) {
            KEY = key;
        }

    //  ------------------------------------------------------------------------
    //      Method                                                 public
    //  ------------------------------------------------------------------------
        public static EventPeriodItemType get(@Nullable String which) {
            // Compares case-sensitively against each constant's key; a null or unmatched string
            // falls through, is logged as an error and maps to INVALID, so callers never receive
            // null.
            if (which != null) {
                EventPeriodItemType[] types = EventPeriodItemType.values();
                for (EventPeriodItemType type : types) {
                    if (which.equals(type.KEY)) {
                        return type;
                    }
                }
            }

            log(EventPeriodItemType.class, "get", "which = " + which);
            return INVALID;
        }
    }

//  ----------------------------------------------------------------------------
//      EventPeriodItem                                              public
//  ----------------------------------------------------------------------------
    public static class EventPeriodItem {

    //  ------------------------------------------------------------------------
    //      Constant                                               private
    //  ------------------------------------------------------------------------
        private static final String             KEY_TYPE = "type";
        private static final String             KEY_ID = "id";
        private static final String             KEY_START_DATE = "start";
        private static final String             KEY_END_DATE = "end";

        /**
         * Shared by every item; the static initializer below sets its time zone to GMT+9, so a
         * plain date string is read as midnight in that zone.
         */
        private static final DateFormat         DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

    //  ------------------------------------------------------------------------
    //      SectionData                                            public
    //  ------------------------------------------------------------------------
        public  @NonNull    final EventPeriodItemType   TYPE;
        /**
         * Set to -1 when the id key is missing or not convertible to an int.
         */
        public  final int       ID;
        /**
         * Null when the date string is missing, empty or unparsable.
         */
        public  @Nullable   final Calendar              START_DATE;
        /**
         * The constructor moves this to the last millisecond of its day, so the end date is
         * inclusive.
         */
        public  @Nullable   final Calendar              END_DATE;

    //  ------------------------------------------------------------------------
    //      Section Constructor                                    public
    //  ------------------------------------------------------------------------
        public EventPeriodItem(@Nullable JSONObject  o) {
            // A null object, such as a non-object array element, gives an item that fails every
            // check in isValid(); parse(null) logs and returns null for both dates.
            if (o == null) {
                log("ctor", "parameter o is null.");
                TYPE = EventPeriodItemType.INVALID;
                ID = -1;
                START_DATE = parse(null);
                END_DATE = parse(null);
                return;
            }

            // Type, id and both dates are read independently, so one bad field does not stop the
            // others from being filled, and each bad field gets its own log entry.
            this.TYPE = EventPeriodItemType.get(o.optString(KEY_TYPE));
            this.ID = o.optInt(KEY_ID, -1);
            if (this.ID < 0) {
                logCtor(o, KEY_ID);
            }
            this.START_DATE = parse(o.optString(KEY_START_DATE));
            if (this.START_DATE == null) {
                logCtor(o, KEY_START_DATE);
            }
            this.END_DATE = parse(o.optString(KEY_END_DATE));
            if (this.END_DATE == null) {
                logCtor(o, KEY_END_DATE);
            } else {
                // Example: an end string parses to 00:00:00.000 of that day in GMT+9; adding one
                // day and then subtracting one millisecond gives 23:59:59.999 of the same day, so
                // any time on the end day is still inside the period.
                END_DATE.add(Calendar.DAY_OF_MONTH, 1);
                END_DATE.add(Calendar.MILLISECOND, -1);
            }
        }

    //  ------------------------------------------------------------------------
    //      Method                                                 public
    //  ------------------------------------------------------------------------
        public boolean isValid() {
            // All four fields must have been read; an id of zero counts as valid.
            return TYPE != EventPeriodItemType.INVALID
                    && ID >= 0 && START_DATE != null && END_DATE != null;
        }

    //  ------------------------------------------------------------------------
    //      Method                                                 private
    //  ------------------------------------------------------------------------
        @Nullable
        private Calendar parse(@Nullable String dateStr) {
            // An empty string is what optString returns for a missing key, so a missing date ends
            // here rather than in the parser.
            if (dateStr == null || dateStr.isEmpty()) {
                // 読み込みデータの妥当性は別途チェックしているので、
                // ここでの log() 使用は許容する。
                log("parse", "parameter dateStr is illegal = " + dateStr);
                return null;
            }

            Calendar cal = null;

            try {
                // The calendar uses the same zone as DATE_FORMAT, so its day fields match the date
                // string and the day arithmetic in the constructor stays on that day.
                cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+9"));
                Date date = DATE_FORMAT.parse(dateStr);
                cal.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
                log("parse", "dateStr = " + dateStr);
                // A string the format cannot parse is logged and gives null rather than a calendar
                // left at the current time.
                cal = null;
            }

            return cal;
        }

        private static void logCtor(JSONObject  o, String key) {
            String    format = "JSON data format may be invalid: '%1$s' = %2$s";
            // The value is fetched again with optString, so a missing key appears as an empty
            // string in the message.
            format = String.format(Locale.JAPAN, format, key, String.valueOf(o.optString(key)));
            MonthlyEventPeriod.log(EventPeriodItem.class, "ctor", format);
        }

        private static void log(String func, String msg) {
            MonthlyEventPeriod.log(EventPeriodItem.class, func, msg);
        }

        static {
            // Runs after DATE_FORMAT is assigned, because static initializers execute in textual
            // order.
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+9"));
        }
    }

//  ----------------------------------------------------------------------------
//      Section                                                    private
//  ----------------------------------------------------------------------------
    private static void log(Class<?> clazz, String func, String msg) {
        // Every message is logged at error level under the outer class name as tag, prefixed with
        // the reporting class and method.
        Log.e(MonthlyEventPeriod.class.getName(),
                clazz.getSimpleName() + " # " + func + " : may something wrong. [ " + msg + " ]"
        );
    }
}
