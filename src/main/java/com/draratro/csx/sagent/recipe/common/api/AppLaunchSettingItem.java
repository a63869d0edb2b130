package com.draratro.csx.sagent.recipe.common.api;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A class for representing a setting item.
 * An application name, package name, class name, and a list of keywords that activates the application are included.
 */
public class AppLaunchSettingItem implements Transportable, Serializable, Cloneable {

    /**
     * An application name displayed to user
     */
    private String mDispName;

    /**
     * An application package name
     */
    private String mPackageName;

    /**
     * An application class name
     */
    private String mClassName;

    /**
     * A list of keywords that activates the application
     */
    private List<String> mLaunchKeywords;

    /**
     * Indicates whether this setting item is obtained from a server or not.
     */
    private boolean mServerSetting;

    /**
     * Indicates whether the list of keywords are modified or not.
     */
    private boolean mModified;

    public AppLaunchSettingItem() {
    	// Defaults are empty strings and a fresh mutable list, so the keyword methods and
    	// equalsApplication can run on a new item.
    	this("", "", "", new ArrayList<String>(), false, false);
    }

    public AppLaunchSettingItem(String name, String packageName, String className) {
    	this(name, packageName, className, new ArrayList<String>(), false, false);
    }

    public AppLaunchSettingItem(String name, String packageName, String className, List<String> keywordList, boolean serverSetting, boolean modified) {
    	this.mDispName = name;
    	this.mPackageName = packageName;
    	this.mClassName = className;
    	// The list is kept as given, not copied, so changes through this item and through the
    	// caller's list affect each other.
    	this.mLaunchKeywords = keywordList;
    	this.mServerSetting = serverSetting;
    	this.mModified = modified;
    }

    public String getDispName() {
        return mDispName;
    }

    public void setDispName(String name) {
        this.mDispName = name;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String category) {
        this.mPackageName = category;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        this.mClassName = className;
    }

    public boolean getServerSetting() {
        return mServerSetting;
    }

    public void setServerSetting(boolean mServerSetting) {
        this.mServerSetting = mServerSetting;
    }

    public boolean getModified() {
        return mModified;
    }

    public void setModified(boolean mModified) {
        this.mModified = mModified;
    }

    public List<String> getLaunchKeywords() {
        // Returns the live list, so changes made by the caller change this item.
        return mLaunchKeywords;
    }

    public void setLaunchKeywords(List<String> mLaunchKeywords) {
        // After setting null, the add, remove and clear methods throw NullPointerException.
        this.mLaunchKeywords = mLaunchKeywords;
    }

    /**
     * Add a keyword to a keyword list.
     *
     * @param keyword A keyword to be added
     */
    public void addLaunchKeywords(String keyword) {
        mLaunchKeywords.add(keyword);
    }

    /**
     * Remove a keyword from a keyword list
     *
     * @param keyword A keyword to be removed
     */
    public void removeLaunchKeywords(String keyword) {
        // Removes only the first equal entry; addLaunchKeywords allows duplicates.
        mLaunchKeywords.remove(keyword);
    }

    /**
     * Add all the keywords from a list to a keyword list.
     *
     * @param keywordList A list of keywords to be added
     */
    public void addAllLaunchKeywords(List<String> keywordList) {
        mLaunchKeywords.addAll(keywordList);
    }

    /**
     * Clear a current keyword list.
     */
    public void clearLaunchKeywords() {
        mLaunchKeywords.clear();
    }

    /**
     * Compare two setting items and check if they point to the same application or not
     *
     * @param item1 A setting item
     * @return Return true if the package name and class name of two setting items are the same, otherwise return false
     */
    public boolean equalsApplication(AppLaunchSettingItem item1) {
        if (item1 == null) {
            return false;
        }
        // Only package and class name identify the application; display name, keywords and flags
        // are ignored. Null names on this item throw NullPointerException.
        return mPackageName.equals(item1.mPackageName) &&
    			mClassName.equals(item1.mClassName);
    }

    /**
     * Convert an object, such as a list of setting items, to a JSON-based string.
     *
     * @param settingList An object to be converted
     * @return A string representation in JSON format
     */
    public static String toJsonString(Object settingList) {
        return SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1)
                .serializeToString(settingList);
    }

    /**
     * Convert a JSON-based string representation of a single setting item to an object.
     *
     * @param json A JSON-based string representation
     * @return A setting item object
     */
    public static AppLaunchSettingItem fromJsonStringToItem(String json) {
    	AppLaunchSettingItem item = SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1)
        		.deserialize( json, AppLaunchSettingItem.class);
    	// A null result becomes a default item, so callers never receive null.
    	return item == null ? new AppLaunchSettingItem() : item;
    }

    /**
     * Convert a JSON-based string representation of a list to an object (a list.)
     *
     * @param json A JSON-based string representation
     * @return A list of setting item object
     */
    public static List<AppLaunchSettingItem> fromJsonStringToList(String json) {
    	List<AppLaunchSettingItem> list = (List<AppLaunchSettingItem>) SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1)
        		.deserialize(json, new AppLaunchSettingListType().getType());
    	// A null result becomes an empty mutable list, so callers never receive null.
    	return list == null ? new ArrayList<AppLaunchSettingItem>() : list;
    }

    @Override
    public AppLaunchSettingItem clone() {
        try {
            // super.clone copies field references only; the steps below replace the keyword list
            // so the clone shares no list with this item.
            final AppLaunchSettingItem item = getClass().cast(super.clone());

            item.mDispName = mDispName != null ? new String(mDispName) : null;
            item.mPackageName = mPackageName != null ? new String(mPackageName) : null;
            item.mClassName = mClassName != null ? new String(mClassName) : null;

            // A null keyword list stays null in the clone.
            if (mLaunchKeywords != null) {
                item.mLaunchKeywords = new ArrayList<String>();

                for (final String s : mLaunchKeywords) {
                    // A null keyword entry throws NullPointerException here, so clone requires
                    // non-null keywords.
                    item.addLaunchKeywords(new String(s));
                }
            }

            item.mServerSetting = mServerSetting;
            item.mModified = mModified;

            return item;
        } catch (final CloneNotSupportedException e) {
            // Not expected, since this class implements Cloneable; wrapped so clone needs no
            // checked exception.
            throw new RuntimeException(e);
        }
    }
}
