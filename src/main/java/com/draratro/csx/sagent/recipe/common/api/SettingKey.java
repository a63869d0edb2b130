package com.draratro.csx.sagent.recipe.common.api;

/**
 * Mid level key of each setting.It is used to generate a key to be stored on settings.
 * @see DialogSettingUtils#setCommonDialogSetting(java.util.Map, SettingKey, String)
 */
public interface SettingKey {

    /**
     * Returns a setting type.
     * It is used to create a key.
     *
     * @return a setting type
     * @see DialogSettingUtils#commonSettingKey(SettingKey)
     */
    String getType();
}
