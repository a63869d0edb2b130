package com.draratro.csx.sagent.recipe.common.api;

/**
 * Constant class for user configuration settings.
 *
 * @see {@link SettingKey}
 * @see {@link DialogSettingsBuilder}
 * @see {@link DialogSettingUtils}
 */
public final class DialogSettingConstants {

	/**
	 * Common setting value indicating that something specified by a key is enable
	 */
	public static final String FUNCTION_ENABLE_VALUE = "FUNCTION_ENABLE";

	/**
	 * Common setting value indicating that something specified by a key is disable
	 */
	public static final String FUNCTION_DISABLE_VALUE = "FUNCTION_DISABLE";

	/**
     * Recipe setting value indicating that the recipe specified by a key is enable
     */
	public static final String RECIPE_ENABLE_VALUE = "RECIPE_ENABLE";

	/**
	 * Recipe setting value indicating that recipe specified by a key is disable
	 */
	public static final String RECIPE_DISABLE_VALUE = "RECIPE_DISABLE";

	/**
	 * Recipe privacy setting value indicating that user allows privacy of recipe specified by a key
	 */
	public static final String RECIPE_PRIVACY_ALLOW_ALL_VALUE = "RECIPE_PRIVACY_ALLOW_ALL";

	/**
     * Recipe privacy setting indicating that user denies privacy of recipe specified by a key
	 */
	public static final String RECIPE_PRIVACY_DENY_ALL_VALUE = "RECIPE_PRIVACY_DENY_ALL";

    /**
     * Holds constants only. Stored settings are compared against these strings, so changing
     * RECIPE_DISABLE_VALUE makes recipes disabled earlier read as enabled.
     */
    private DialogSettingConstants() {
        // nop
    }
}
