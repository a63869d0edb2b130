package com.draratro.csx.sagent.recipe.common.api;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.recipe.common.api.item.TypedItem;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An utility class for making dialog settings.
 */
public final class DialogSettingUtils {

	/**
	 * These suffixes are part of the stored keys; changing any spelling makes settings stored
	 * earlier unreadable.
	 */
	private static final String RECIPE_ENABLE_SUFFIX = "_RECIPE_ENEBLE";
	private static final String RECIPE_PRIVACY_TYPE_SUFFIX = "_RECIPE_PRIVACY_TYPE";
	private static final String KEY_SUFFIX = "_KEY";
	private static final String RECIPE_KEY_SUFFIX = "_RECIPE_KEY";

	private static final Logger LOGGER = LoggerFactory.getLogger(DialogSettingUtils.class);

    private DialogSettingUtils() {
        // nop
    }

    /**
     * <pre>
     * Make a key of recipe enabled.
     * KEY name is "&lt;ComponentID&gt;_RECIPE_ENEBLE".
     * </pre>
     *
     * @param recipeId ID of recipe
     *
     * @return a key
     */
    private static SettingKey recipeEnabledKey( final ComponentConfigItemId recipeId ) {
        Preconditions.checkNotNull( recipeId);
        // The built string is wrapped in a TypedItem and used as a common SettingKey, so enable
        // flags share the map and key scheme of common settings.
        String key = Preconditions.checkNotNull(recipeId.getCode()) + RECIPE_ENABLE_SUFFIX;
        return new TypedItem( key );
    }

    /**
     * <pre>
     * Make a key of common setting.
     * KEY name is "&lt;SettingKey#getType()&gt;_KEY".
     * </pre>
     *
     * @param key key of setting.
     *
     * @return a key
     */
    private static String commonSettingKey(SettingKey key) {

		Preconditions.checkNotNull(key);
		// For example, type "VOICE" gives the key "VOICE_KEY".
		return Preconditions.checkNotNull(key.getType()) + KEY_SUFFIX;
    }

    /**
     * <pre>
     * Make a key of recipe specific settings.
     * KEY name is "&lt;ComponentID&gt;_&lt;RecipeSettingKey#getType()&gt;_RECIPE_KEY".
     * </pre>
     *
     * @param key key of setting.
     *
     * @return a key
     */
    private static String recipeSettingKey(RecipeSettingKey key) {

		Preconditions.checkNotNull(key);
		Preconditions.checkNotNull(key.getComponentId());
		// For example, component code "R1" and type "MODE" give "R1_MODE_RECIPE_KEY".
		return Preconditions.checkNotNull(key.getComponentId().getCode()) + "_" + 
				Preconditions.checkNotNull(key.getType()) + RECIPE_KEY_SUFFIX;
    }

    /**
     * Get a setting of common dialog.
     *
     * @param dialogSettings all of dialog settings.
     * @param key key of setting
     *
     * @return setting in String type.
     */
    public static String getCommonDialogSetting( final Map<String, String> dialogSettings, final SettingKey key ) {

		Preconditions.checkNotNull(key);

		// Getters accept a null map and return null; the setters below require a map.
		if (dialogSettings == null) {
			LOGGER.debug("DialogSettingUtils.getCommonDialogSetting() : dialogSettings is null");
			return null;
		}

		String rc = null;
		String settingKey = commonSettingKey(key);
		rc = dialogSettings.get(settingKey);
		LOGGER.debug("DialogSettingUtils.getCommonDialogSetting() : key {}, value {}", settingKey, rc);
		return rc;
    }

    /**
     * Get a setting of recipe dialog.
     *
     * @param dialogSettings all of dialog settings.
     * @param key key of setting
     *
     * @return setting in String type.
     */
    public static String getRecipeDialogSetting( final Map<String, String> dialogSettings, final RecipeSettingKey key ) {

		Preconditions.checkNotNull(key);

		if (dialogSettings == null) {
			LOGGER.debug("DialogSettingUtils.getRecipeDialogSetting() : dialogSettings is null");
			return null;
		}

		String rc = null;
		String settingKey = recipeSettingKey(key);
		rc = dialogSettings.get(settingKey);
		LOGGER.debug("DialogSettingUtils.getRecipeDialogSetting() : key {}, value {}", settingKey, rc);
		return rc;
    }

    /**
     * get recipe privacy type of the recipe from dialog settings.
     *
     * @param dialogSettings all of dialog settings.
     * @param recipeId ID of recipe
     *
     * @return recipe privacy type, such as
     *         {@link DialogSettingConstants#RECIPE_PRIVACY_ALLOW_ALL_VALUE} or
     *         {@link DialogSettingConstants#RECIPE_PRIVACY_DENY_ALL_VALUE}
     *
     */
    public static String getRecipePrivacy( final Map<String, String> dialogSettings, ComponentConfigItemId recipeId) {
        Preconditions.checkNotNull( recipeId );

		if (dialogSettings == null) {
			LOGGER.debug("DialogSettingUtils.isRecipeEnabled() : dialogSettings is null");
			return null;
		}

		// Reads through the same common-setting key that setRecipePrivacy writes; null when no
		// privacy is stored.
		String rc = getCommonDialogSetting(dialogSettings, recipePrivacyKey(recipeId));
		LOGGER.debug("DialogSettingUtils.isRecipeEnabled() : recipeId {}, recipePrivacy {}", recipeId.getCode(), rc);
		return rc;
    }

    /**
     * Set a setting of common dialog.
     *
     * @param dialogSettings all of dialog settings.
     * @param key key of setting
     * @param value value of setting
     *
     */
	static void setCommonDialogSetting(
			final Map<String, String> dialogSettings, final SettingKey key, final String value) {

		Preconditions.checkNotNull(dialogSettings);
		Preconditions.checkNotNull(key);
		Preconditions.checkNotNull(value);

		// Same key formula as getCommonDialogSetting, so a value written here is found there.
		String settingKey = commonSettingKey(key);
		dialogSettings.put(settingKey, value);
		LOGGER.debug("DialogSettingUtils.setCommonDialogSetting() : key {}, value {}", settingKey, value);
	}

    /**
     * Set a setting of recipe dialog.
     *
     * @param dialogSettings all of dialog settings.
     * @param key key of setting
     * @param value value of setting
     *
     */
	static void setRecipeDialogSetting(
			 final Map<String, String> dialogSettings, final RecipeSettingKey key, final String value) {

		Preconditions.checkNotNull(dialogSettings);
		Preconditions.checkNotNull(key);
		Preconditions.checkNotNull(value);

		// Same key formula as getRecipeDialogSetting, so a value written here is found there.
		String settingKey = recipeSettingKey(key);
		dialogSettings.put(settingKey, value);
		LOGGER.debug("DialogSettingUtils.setRecipeDialogSetting() : key {}, value {}", settingKey, value);
	}

    /**
     * set recipe privacy of the recipe to dialog settings.
     *
     * @param dialogSettings all of dialog settings.
     * @param recipeId ID of recipe
     * @param recipePrivacy recipe privacy type.
     *
     * @see #getRecipePrivacy(Map, ComponentConfigItemId)
     */
    static void setRecipePrivacy( final Map<String, String> dialogSettings, final ComponentConfigItemId recipeId,
            final String recipePrivacy ) {
        Preconditions.checkNotNull( recipeId );
        Preconditions.checkNotNull( dialogSettings );
        Preconditions.checkNotNull( recipePrivacy );

		setCommonDialogSetting(dialogSettings, recipePrivacyKey(recipeId), recipePrivacy);

		LOGGER.debug("DialogSettingUtils.setRecipePrivacy() : recipeId {}, recipePrivacy {}", recipeId.getCode(), recipePrivacy);
    }

    static void setRecipeEnabled(
            final Map<String, String> dialogSettings,
            final ComponentConfigItemId recipeId,
            final boolean isEnabled) {
        Preconditions.checkNotNull(recipeId);
        Preconditions.checkNotNull(dialogSettings);

        final SettingKey key = recipeEnabledKey(recipeId);
        final String value = isEnabled ? DialogSettingConstants.RECIPE_ENABLE_VALUE : DialogSettingConstants.RECIPE_DISABLE_VALUE;
        setCommonDialogSetting(dialogSettings, key, value);

        LOGGER.debug("DialogSettingUtils.setRecipeEnabled() : recipeId {}, enabledValue {}", recipeId.getCode(), value);
    }

    /**
     * get recipe enable of the recipe from dialog settings.
     *
     * @param dialogSettings all of dialog settings.
     * @param recipeId ID of recipe
     *
     * @return recipe enable; true if no setting is stored
     *
     * @see #setRecipeEnabled(Map,ComponentConfigItemId, boolean)
     */
    public static boolean isRecipeEnabled( final Map<String, String> dialogSettings,
            final ComponentConfigItemId recipeId ) {
        Preconditions.checkNotNull( recipeId );

		if (dialogSettings == null) {
			LOGGER.debug("DialogSettingUtils.isRecipeEnabled() : dialogSettings is null");
			// A missing map or a missing entry counts as enabled: a recipe is on unless it was
			// explicitly disabled.
			return Boolean.TRUE;
		}

		String recipeEnable = getCommonDialogSetting(dialogSettings, recipeEnabledKey(recipeId));
		if (recipeEnable == null) {
			LOGGER.debug("DialogSettingUtils.isRecipeEnabled() : recipeEnable is null");
			return Boolean.TRUE;
		}

		LOGGER.debug("DialogSettingUtils.isRecipeEnabled() : recipeId {}, recipeEnable {}", recipeId.getCode(), recipeEnable);
		// Only the exact RECIPE_DISABLE value disables; RECIPE_ENABLE or any other stored text
		// reads as enabled.
		return !DialogSettingConstants.RECIPE_DISABLE_VALUE.equals(recipeEnable);
    }


    /**
     * <pre>
     * Make a key of recipe privacy.
     * KEY name is "&lt;ComponentID&gt;_RECIPE_PRIVACY_TYPE".
     * </pre>
     *
     * @param recipeId ID of recipe
     *
     * @return a key
     */
    private static SettingKey recipePrivacyKey( final ComponentConfigItemId recipeId ) {
        Preconditions.checkNotNull( recipeId);
        String key = Preconditions.checkNotNull(recipeId.getCode()) + RECIPE_PRIVACY_TYPE_SUFFIX;
        // Built the same way as the enable key, so privacy is stored as a common setting under the
        // recipe's code.
        return new TypedItem( key );
    }

}
