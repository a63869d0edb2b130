/*
 * Keeps a single mood value as static helpers around PersistentDataManager and DataAccessManager;
 * it reads 50 when nothing is stored. Each set or add goes to DataAccessManager with the bounds 0
 * and 160, a server flag and an optional listener. The result is then also written into the
 * "mood_parameter" setting of DataManager and saved. Readers turn the value into threshold checks,
 * a MoodType band, or a scenario id that also depends on two setting flags.
 */
package com.velnotra.megumi.app.ui.mood;

import android.support.annotation.NonNull;

import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.data.PersistentDataManager;
import com.velnotra.common.DataManager;
import com.velnotra.common.SettingFlagInfo;
import com.velnotra.common.SettingParameterInfo;
import com.velnotra.megumi.app.MyApplication;

public class MoodMeter {
    /**
     * Upper bound that DataAccessManager receives and that moodComp clamps to; isMoodMax compares
     * against it.
     */
    public static final int MOOD_MAX = 160;
    public static final int MOOD_DEFAULT = 50;
    private static final int MOOD_MIN = 0;
    private static final int BEST_MOOD_VALUE = 100;
    private static final int BAD_MOOD_VALUE = 20;
    private static final String tag = "MoodMeter";


    public MoodMeter() {
    }

    /**
     * Every predicate and getMoodType read through here, so a missing stored value counts as 50,
     * which is MEDIUM and neither best nor bad.
     */
    public static int getMoodValue() {
        Integer value = PersistentDataManager.getGokigen();
	return value != null ? value : MOOD_DEFAULT;
    }

    /**
     * Saves the base data straight after setting the parameter, so every set or add also writes
     * the mirrored value to storage.
     */
    private static void copyToOldData(int mood) {
        DataManager data = MyApplication.getDataManager();
        SettingParameterInfo param = data.settingParameterInfo();
        param.setParam("mood_parameter", mood);
        data.saveBaseData(MyApplication.getContext());
    }

    public static void setMoodValue(int mood, boolean putServer) {
	setMoodValue(mood, putServer, null);
    }

    public static void setMoodValue(int mood) {
	setMoodValue(mood, true);
    }
    
    public static void setMoodValue(int mood, boolean putServer, DataAccessManager.GokigenAccessListener listener) {
	DataAccessManager.setGokigen(mood, MOOD_MAX, MOOD_MIN, putServer, listener);
	copyToOldData(mood);
    }

    public static void addMoodValue(int mood, boolean putServer) {
	addMoodValue(mood, putServer, null);
    }

    public static void addMoodValue(int mood) {
	addMoodValue(mood, true);
    }
    
    /**
     * The old value is read before addGokigen runs, and the mirrored value is worked out here
     * rather than read back. For example, old 150 plus 20 gives 170, which is clamped to 160.
     */
    public static void addMoodValue(int mood, boolean putServer, DataAccessManager.GokigenAccessListener listener) {
	int oldMood = getMoodValue();
	DataAccessManager.addGokigen(mood, MOOD_MAX, MOOD_MIN, putServer, listener);
	copyToOldData(moodComp(oldMood + mood));
    }

    /**
     * Clamps into 0..160; for example, -5 becomes 0 and 200 becomes 160.
     */
    private static int moodComp(int mood) {
        mood = Math.max(MOOD_MIN, mood);
        mood = Math.min(MOOD_MAX, mood);
        return mood;
    }


    public static boolean isBestMood() {
	return getMoodValue() >= BEST_MOOD_VALUE;
    }
    
    public static boolean isBadMood() {
        // The comparison is strict, so 19 is bad but 20 is not.
        return getMoodValue() < BAD_MOOD_VALUE;
    }

    public static boolean isMoodMax() {
	return getMoodValue() >= MOOD_MAX;
    }

    public static boolean isMoodMin() {
	return getMoodValue() <= MOOD_MIN;
    }

    /**
     * A set night-mode flag wins and gives "". Otherwise "homecoming" needs the home-coming flag
     * unset and a bad mood, and "homecoming_comeback" needs the flag set and a mood that is not
     * bad. Every other case gives "".
     */
    @NonNull
    public static String getHomeComingScenarioId() {
        SettingFlagInfo flags = MyApplication.getDataManager().settingFlagInfo();
        boolean isHomeComing = flags.getFlag("flag_home_coming");
        boolean isLieScenario = flags.getFlag("flag_night_mode");

        if (isLieScenario)
            return "";
	
        if (!isHomeComing && isBadMood())
            return "homecoming";
		
        if (isHomeComing && !isBadMood())
            return "homecoming_comeback";

        return "";
    }

    /**
     * Bands are 100 and up HIGH, 80–99 MID_HIGH, 40–79 MEDIUM, 20–39 MID_LOW and below 20 LOW; for
     * example, 50 is MEDIUM. NONE is never returned.
     */
    public static MoodType getMoodType() {

        int mood = getMoodValue();

        if (mood >= BEST_MOOD_VALUE) {
            return MoodType.HIGH;
        } else if (mood >= 80) {
            return MoodType.MID_HIGH;
        } else if (mood >= 40) {
            return MoodType.MEDIUM;
        } else if (mood >= BAD_MOOD_VALUE) {
            return MoodType.MID_LOW;
        } else {
            return MoodType.LOW;
        }
    }


    public enum MoodType {
        NONE, LOW, MID_LOW, MEDIUM, MID_HIGH, HIGH;
    }
}
