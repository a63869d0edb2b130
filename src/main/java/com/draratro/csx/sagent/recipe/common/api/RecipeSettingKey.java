package com.draratro.csx.sagent.recipe.common.api;

import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

/**
 * Mid level key of recipe setting.It is used to generate a key to be stored on settings.
 *
 * @see DialogSettingUtils#setRecipeDialogSetting(java.util.Map, RecipeSettingKey, String)
 */
public interface RecipeSettingKey {

	/**
	 * Returns a recipe component ID.
	 * It is used to create a key together with RecipeSettingKey#getType().
	 *
	 * @return component ID of recipe
	 *
     * @see DialogSettingUtils#recipeSettingKey(RecipeSettingKey)
	 */
	public ComponentConfigItemId getComponentId();

	/**
	 * Returns a setting type.
	 * It is used to create a key together with RecipeID.
	 *
	 * @return a setting type
	 *
	 * @see DialogSettingUtils#recipeSettingKey(RecipeSettingKey)
	 */
	String getType();
}
