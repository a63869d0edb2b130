package com.draratro.csx.sagent.recipe.common.api;

import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

import java.util.HashMap;
import java.util.Map;

/**
 * User's setting for Agent such as recipe enabled, recipe privacy, etc.
 * This has a list of setting keys and values.These are has namespaces. The namespaces are defined as following ways.
 * agent-common
 * <br/>
 * The setting type is "&lt;SettingKey#getType&gt;"
 * <br/>
 * This is global settings for agent.</br>
 * key:"&lt;SettingType&gt;_KEY"
 * <br/>
 * value depends on the SettingKey
 * <br/>
 *
 * agent-recipe
 * <br/>
 * For the native recipe settings, </br>
 * key:"&lt;RecipeID&gt;_&lt;SettingType&gt;_RECIPE_KEY" </br>
 *
 * Privacy is defined with "_RECIPE_PRIVACY_TYPE".
 * <br/>
 * key:"&lt;RecipeID&gt;_RECIPE_PRIVACY_TYPE" </br>
 *
 * Enable flag is defined with "_RECIPE_ENEBLE".
 * <br/>
 * key:"&lt;RecipeID&gt;_RECIPE_ENEBLE" </br>
 *
 * @see RecipeSettingKey
 * @see DialogSettingUtils
 */
public class DialogSettingsBuilder {

	/**
	 * Keys are built by DialogSettingUtils; a later call for the same key overwrites the earlier
	 * value.
	 */
	private Map<String, String> mDialogSettings = new HashMap<String, String>();

	/**
	 * Set a value for the key of common setting
	 * @param key key of common setting
	 * @param value value of the key
	 * @return a builder instance
	 */
	public DialogSettingsBuilder setCommonSetting(SettingKey key, String value) {

		DialogSettingUtils.setCommonDialogSetting(mDialogSettings, key, value);

		return this;
	}

	/**
	 * Set a value for the key recipe setting
	 * @param key key of recipe setting
	 * @param value value of the key
	 * @return a builder instance
	 */
	public DialogSettingsBuilder setRecipeSetting(RecipeSettingKey key, String value) {

		DialogSettingUtils.setRecipeDialogSetting(mDialogSettings, key, value);

		return this;
	}


	/**
	 * Set recipe privacy setting for the specified recipe.
	 *
	 * Setting structure is as follows.
	 * <br/>
	 * "&lt;RecipeID&gt;_RECIPE_PRIVACY_TYPE"-><br/>
	 * "RECIPE_PRIVACY_ALLOW_ALL:RECIPE_PRIVACY_DENY_ALL"
	 * @param recipeId ID of recipe
	 * @param recipePrivacy privacy of recipe
	 * @return a builder instance
	 */
	public DialogSettingsBuilder setRecipePrivacy(ComponentConfigItemId recipeId, String recipePrivacy) {

		// The privacy key is passed through the common-setting path, so its map key also ends in
		// "_KEY".
		DialogSettingUtils.setRecipePrivacy(mDialogSettings, recipeId, recipePrivacy);

		return this;
	}

	/**
	 * Set recipe enable setting for the specified recipe.
	 *
	 * Setting structure is as follows.
	 * <br/>
	 * "&lt;RecipeID&gt;_RECIPE_ENEBLE"-><br/>
	 * "RECIPE_ENABLE:RECIPE_DISABLE"
	 * @param recipeId ID of recipe
	 * @param enabled true if enabled
	 * @return a builder instance
	 */
	public DialogSettingsBuilder setRecipeEnabled(ComponentConfigItemId recipeId, boolean enabled) {

		// Always stores one of two values, RECIPE_ENABLE or RECIPE_DISABLE; isRecipeEnabled treats
		// a missing entry as enabled.
		DialogSettingUtils.setRecipeEnabled(mDialogSettings, recipeId, enabled);

		return this;
	}

	/**
	 * Get the map of the dialog settings
	 * @return the map of the dialog settings
	 */
	public Map<String, String> getDialogSettings() {

		// Returns the live map, not a copy, so builder calls made afterwards still change it.
		return mDialogSettings;
	}

}
