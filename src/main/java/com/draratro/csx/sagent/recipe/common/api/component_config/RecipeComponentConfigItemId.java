/*
 * Defines a closed registry of component config item ids, one constant per code, each with an
 * explicit integer ordinal. Each constructor call records its instance in a shared code-to-id map.
 * fromCode, fromName and values therefore look constants up by code without a switch. The map is
 * filled during class initialization, so every constant is visible to lookups once the class is
 * loaded, in declaration order.
 */
package com.draratro.csx.sagent.recipe.common.api.component_config;

import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class RecipeComponentConfigItemId extends ComponentConfigItemId {

    /**
     * This map must stay declared above the constants. Static initializers run top to bottom, and
     * a constant created before the map is assigned would call put on null and fail class
     * initialization. LinkedHashMap keeps insertion order, which is the declaration order of the
     * constants below.
     */
    private static final Map<String, ComponentConfigItemId> sCodeToId = new LinkedHashMap<String, ComponentConfigItemId>();

    /**
     * Ordinals are explicit, not positional. They run from 1 to 25, skip 26 and 27, continue from
     * 28 to 53, then jump to 1000 and 1001. An ordinal therefore cannot serve as an index into
     * values(): ADDRESSBOOK is the 26th entry but has ordinal 28.
     */
    public static final ComponentConfigItemId COMMON = new RecipeComponentConfigItemId("common", 1);

    public static final ComponentConfigItemId DEFAULT = new RecipeComponentConfigItemId("default", 2);
    public static final ComponentConfigItemId MESSAGE = new RecipeComponentConfigItemId("message", 3);
    public static final ComponentConfigItemId CAMERAEX = new RecipeComponentConfigItemId("cameraex", 4);
    public static final ComponentConfigItemId PHONE = new RecipeComponentConfigItemId("phone", 5);
    public static final ComponentConfigItemId SNS = new RecipeComponentConfigItemId("sns", 6);
    public static final ComponentConfigItemId APPLAUNCH = new RecipeComponentConfigItemId("applaunch", 7);
    public static final ComponentConfigItemId WEBSEARCH = new RecipeComponentConfigItemId("websearch", 8);
    public static final ComponentConfigItemId ALBUM = new RecipeComponentConfigItemId("album", 9);
    public static final ComponentConfigItemId COMMUNICATION = new RecipeComponentConfigItemId("communication", 10);
    public static final ComponentConfigItemId MPLAYER = new RecipeComponentConfigItemId("mplayer", 11);
    public static final ComponentConfigItemId TRAIN = new RecipeComponentConfigItemId("train", 12);
    public static final ComponentConfigItemId SHIRITORI = new RecipeComponentConfigItemId("shiritori", 13);
    public static final ComponentConfigItemId TEST = new RecipeComponentConfigItemId("test", 14);
    public static final ComponentConfigItemId TEST2 = new RecipeComponentConfigItemId("test2", 15);
    public static final ComponentConfigItemId TEST3 = new RecipeComponentConfigItemId("test3", 16);
    public static final ComponentConfigItemId SCHEDULE = new RecipeComponentConfigItemId("schedule", 17);
    public static final ComponentConfigItemId TVS = new RecipeComponentConfigItemId("tvs", 18);
    public static final ComponentConfigItemId WEATHER = new RecipeComponentConfigItemId("weather", 19);
    public static final ComponentConfigItemId GREETING = new RecipeComponentConfigItemId("greeting", 20);
    public static final ComponentConfigItemId MAP = new RecipeComponentConfigItemId("map", 21);
    public static final ComponentConfigItemId CLOCK = new RecipeComponentConfigItemId("clock", 22);
    public static final ComponentConfigItemId BATTERYCHECK = new RecipeComponentConfigItemId("batterycheck", 23);
    public static final ComponentConfigItemId FINDPHONE = new RecipeComponentConfigItemId("findphone", 24);
    public static final ComponentConfigItemId HELP = new RecipeComponentConfigItemId("help", 25);
    public static final ComponentConfigItemId ADDRESSBOOK = new RecipeComponentConfigItemId("addressbook", 28);
    public static final ComponentConfigItemId TODO = new RecipeComponentConfigItemId("todo", 29);
    public static final ComponentConfigItemId DEVICECONTROL = new RecipeComponentConfigItemId("devicecontrol", 30);
    public static final ComponentConfigItemId NEWS = new RecipeComponentConfigItemId("news", 31);
    public static final ComponentConfigItemId MEMO = new RecipeComponentConfigItemId("memo", 32);
    public static final ComponentConfigItemId AREAGUIDE = new RecipeComponentConfigItemId("areaguide", 33);
    public static final ComponentConfigItemId FORTUNE = new RecipeComponentConfigItemId("fortune", 34);
    public static final ComponentConfigItemId TAXI = new RecipeComponentConfigItemId("taxi", 35);
    public static final ComponentConfigItemId STOCKINFO = new RecipeComponentConfigItemId("stockinfo", 36);
    public static final ComponentConfigItemId VOICEMESSAGE = new RecipeComponentConfigItemId("voicemessage", 37);
    public static final ComponentConfigItemId VIDEOCHAT = new RecipeComponentConfigItemId("videochat", 38);
    public static final ComponentConfigItemId CYCLING = new RecipeComponentConfigItemId("cycling", 39);
    public static final ComponentConfigItemId ROADINFO = new RecipeComponentConfigItemId("roadinfo", 40);
    public static final ComponentConfigItemId FOOD = new RecipeComponentConfigItemId("food", 41);
    public static final ComponentConfigItemId GARDEN = new RecipeComponentConfigItemId("garden", 42);
    public static final ComponentConfigItemId RUNNING = new RecipeComponentConfigItemId("running", 43);
    public static final ComponentConfigItemId FAMILY = new RecipeComponentConfigItemId("family", 44);
    public static final ComponentConfigItemId KAMISHIBAI = new RecipeComponentConfigItemId("kamishibai", 45);
    public static final ComponentConfigItemId URANAI = new RecipeComponentConfigItemId("uranai", 46);
    public static final ComponentConfigItemId MORNING = new RecipeComponentConfigItemId("morning", 47);
    public static final ComponentConfigItemId QUIZ = new RecipeComponentConfigItemId("quiz", 48);
    public static final ComponentConfigItemId PROJECTOR = new RecipeComponentConfigItemId("projector", 49);
    public static final ComponentConfigItemId ALARMEVENT = new RecipeComponentConfigItemId("alarmevent", 50);
    public static final ComponentConfigItemId OOYEVENT = new RecipeComponentConfigItemId("ooyevent", 51);
    public static final ComponentConfigItemId OOYGREETING = new RecipeComponentConfigItemId("ooygreeting", 52);
    public static final ComponentConfigItemId OOY = new RecipeComponentConfigItemId("ooy", 53);
    public static final ComponentConfigItemId OOYLIKO = new RecipeComponentConfigItemId("ooyliko", 1000);
    public static final ComponentConfigItemId OOYKMEGUMI = new RecipeComponentConfigItemId("ooykmegumi", 1001);
    /**
     * Exists only so that ordinal() can return it. It is set once in the constructor from the
     * explicit number.
     */
    @Deprecated
    private int mOrdinal;

    /**
     * Private, so the set of ids is limited to the constants declared here. The instance is
     * registered before mOrdinal is assigned. A second constant with an already used code would
     * replace the earlier map entry, so fromCode would return the later one while both constants
     * still exist.
     */
    private RecipeComponentConfigItemId(String code, int ordinal) {
        super(code);
        sCodeToId.put(code, this);
        mOrdinal = ordinal;
    }

    /**
     * Matches the registered code exactly and case-sensitively. For example, "message" returns
     * MESSAGE, while "MESSAGE" (the toString form) or an unknown code returns null.
     */
    public static ComponentConfigItemId fromCode(String code) {
        return sCodeToId.get(code);
    }

    /**
     * Names and codes are the same strings here, so this simply delegates to fromCode.
     */
    @Deprecated
    public static ComponentConfigItemId fromName(String name) {
        return fromCode(name);
    }

    /**
     * Returns the map's live values view in declaration order, with COMMON first and OOYKMEGUMI
     * last, one element per registered code.
     */
    public static Collection<ComponentConfigItemId> values() {
        return sCodeToId.values();
    }

    /**
     * Returns the number given at construction, not the declaration position. For example,
     * ADDRESSBOOK, the 26th constant, returns 28.
     */
    @Deprecated
    @Override
    public int ordinal() {
        return mOrdinal;
    }

    /**
     * Locale.US keeps the upper-casing independent of the default locale; under a Turkish default,
     * toUpperCase() would turn the i in "shiritori" into a dotted capital I. Example: "cameraex"
     * gives "CAMERAEX".
     */
    @Override
    public String toString() {
        return getCode().toUpperCase(Locale.US);
    }
}
