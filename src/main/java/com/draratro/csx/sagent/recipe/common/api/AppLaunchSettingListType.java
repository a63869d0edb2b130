/*
 * Captures the full generic List of AppLaunchSettingItem type for deserializing JSON lists.
 */
package com.draratro.csx.sagent.recipe.common.api;

import com.google.common.reflect.TypeToken;

import java.util.List;

final class AppLaunchSettingListType extends TypeToken<List<AppLaunchSettingItem>> {
}
