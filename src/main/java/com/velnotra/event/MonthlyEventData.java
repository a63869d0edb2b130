/*
 * Reads the event data file through Analyze.readScrambleData, passing the hash of the package
 * name, turns the bytes into UTF-8 text and parses it as a JSON object. Each entry of its "items"
 * array becomes an EventDataItem, whose text fields are L18N pairs of Japanese and English
 * strings. If any step fails the list is empty and IS_AVAILABLE is false; problems inside single
 * entries are only logged, and the entry keeps default values. Every log message goes to error
 * level under this class's name.
 */
package com.velnotra.event;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.velnotra.common.Analyze;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MonthlyEventData
{
    private static final String JSON_PATH = "item/item_event_data.json_scr";
    private static final String KEY_ITEMS = "items";

    /**
     * Logs at error level with the owning class and function in the message, so each nested class
     * can report through one method.
     */
    private static void log(Class<?> clazz, String func, String msg) {
        Log.e(
            MonthlyEventData.class.getName(),
            clazz.getSimpleName() + " # " + func + " : may something wrong. [ " + msg + " ]"
        );
    }

    @SuppressWarnings("WeakerAccess")
    public static class L18N
    {
        private static final String KEY_JA = "ja";
        private static final String KEY_EN = "en";

        @Nullable
        public final String JA;

        @Nullable
        public final String EN;

        private L18N(@Nullable String ja, @Nullable String en) {
            JA = ja;
            EN = en;
        }

        /**
         * Returns a pair read from o[key]; optString yields an empty string, not null, for a
         * missing language, so null fields only come from the fallback pair.
         */
        @NonNull
        public static L18N instance(@Nullable JSONObject o, String key) {
            if (o != null) {
                JSONObject mayL18N = o.optJSONObject(key);

                if (mayL18N != null) {
                    return new L18N(mayL18N.optString(KEY_JA), mayL18N.optString(KEY_EN));
                } else {
                    log("instance", "key = " + key);
                }
            } else {
                log("instance", "param: o == null");
            }

            return new L18N(null, null);
        }

        /**
         * Same as the keyed form but reads the object at index in an array, used for the answers
         * list.
         */
        @NonNull
        public static L18N instance(@Nullable JSONArray a, int index) {
            if (a != null) {
                JSONObject mayL18N = a.optJSONObject(index);

                if (mayL18N != null) {
                    return new L18N(mayL18N.optString(KEY_JA), mayL18N.optString(KEY_EN));
                } else {
                    log("instance", "index = " + index);
                }
            } else {
                log("instance", "param: a == null");
            }

            return new L18N(null, null);
        }

        @Override
        public String toString() {
            log("toString", "MIGHT BE WRONG CALL!! Ensure reference to parameters 'JA' or 'EN' instead of calling L18N#toString().");
            return super.toString();
        }

        public static L18N instance() {
            return new L18N(null, null);
        }

        private static void log(String func, String msg) {
            MonthlyEventData.log(L18N.class, func, msg);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class EventDataItem
    {
        private static final String KEY_ID = "id";
        private static final String KEY_THEME_SHORT = "theme_short";
        private static final String KEY_THEME_LONG = "theme_long";
        private static final String KEY_THEME_EXPLANATION = "theme_exp";
        private static final String KEY_THEME_EXP_SUBTITLE = "theme_exp_sub";
        private static final String KEY_ANSWERS = "answers";

        public final int ID;
        @NonNull
        public final L18N THEME_SHORT;
        @NonNull
        public final L18N THEME_LONG;
        @Nullable
        public final String THEME_EXPLANATION;
        @NonNull
        public final L18N THEME_EXP_SUBTITLE;
        @NonNull
        public final List<L18N> ANSWERS;

        public EventDataItem(@Nullable JSONObject o) {
            // A null entry, as optJSONObject returns for a non-object element, gives a placeholder
            // with ID -1.
            if (o == null) {
                log("ctor", "parameter o is null.");

                ID = -1;
                THEME_SHORT = L18N.instance();
                THEME_LONG = L18N.instance();
                THEME_EXPLANATION = null;
                THEME_EXP_SUBTITLE = L18N.instance();
                ANSWERS = new ArrayList<L18N>();
            } else {
                // A missing or non-numeric id reads as -1 and is logged.
                ID = o.optInt(KEY_ID, -1);

                if (ID == -1) {
                    logCtor(o, KEY_ID);
                }

                THEME_SHORT = L18N.instance(o, KEY_THEME_SHORT);
                THEME_LONG = L18N.instance(o, KEY_THEME_LONG);
                THEME_EXPLANATION = o.optString(KEY_THEME_EXPLANATION);

                if (THEME_EXPLANATION == null) {
                    logCtor(o, KEY_ID);
                }

                THEME_EXP_SUBTITLE = L18N.instance(o, KEY_THEME_EXP_SUBTITLE);

                JSONArray a = o.optJSONArray(KEY_ANSWERS);

                if (a == null) {
                    logCtor(o, KEY_ID);

                    ANSWERS = new ArrayList<L18N>();
                } else {
                    final int LEN = a.length();

                    // Twelve answers are expected but any count is kept; with 10 in the data the
                    // mismatch is logged and the list holds 10.
                    if (LEN != 12) {
                        log("ctor", "answers.length != 12");
                    }

                    L18N[] arr = new L18N[LEN];

                    // Each element that is not an object becomes an empty L18N pair, so list
                    // positions match the JSON array.
                    for(int i = 0; i < LEN; ++i) {
                        arr[i] = L18N.instance(a, i);
                    }

                    // Wrapped as unmodifiable so callers cannot change the parsed answers.
                    ANSWERS = Collections.unmodifiableList(Arrays.asList(arr));
                }
            }
        }

        private static void logCtor(JSONObject o, String key) {
            Class<EventDataItem> c = EventDataItem.class;
            // Logs the key name with its current value from o, as text.
            String format = "JSON data format may be invalid: '%1$s' = %2$s";
            format = String.format(Locale.JAPAN, format, key, o.optString(key));
            MonthlyEventData.log(c, "ctor", format);
        }

        private static void log(String func, String msg) {
            MonthlyEventData.log(EventDataItem.class, func, msg);
        }
    }

    @NonNull
    public final List<EventDataItem> ITEMS;
    public final boolean IS_AVAILABLE;

    public MonthlyEventData(@NonNull Context ctx) {
        // Analyze may return null text; that case and a parse failure both leave an empty list and
        // IS_AVAILABLE false.
        byte[] ba = Analyze.readScrambleData(ctx, JSON_PATH, ctx.getPackageName().hashCode());
        String jsonStr = Analyze.byteArrayToUtf8(ba);

        if (jsonStr == null) {
            ITEMS = new ArrayList<EventDataItem>();
            IS_AVAILABLE = false;
        } else {
            JSONObject object;

            try {
                object = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                ITEMS = new ArrayList<EventDataItem>();
                IS_AVAILABLE = false;
                // Both final fields are already set, so returning early from the constructor is
                // allowed.
                return;
            }

            JSONArray items = object.optJSONArray(KEY_ITEMS);

            if (items == null) {
                ITEMS = new ArrayList<EventDataItem>();
                IS_AVAILABLE = false;
            } else {
                final int LEN = items.length();
                EventDataItem[] edi = new EventDataItem[LEN];

                for(int i = 0; i < LEN; ++i) {
                    // optJSONObject returns null for elements that are not objects, which
                    // EventDataItem turns into a placeholder.
                    edi[i] = new EventDataItem(items.optJSONObject(i));
                }

                ITEMS = Collections.unmodifiableList(Arrays.asList(edi));
                // True once the array exists, even if it is empty or its entries are placeholders.
                IS_AVAILABLE = true;
            }
        }
    }
}
