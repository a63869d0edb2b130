/*
 * Pairs a component config item id with a type string as a RecipeSettingKey. A null for either is
 * rejected at construction, so both getters return non-null values.
 */
package com.draratro.csx.sagent.recipe.common.api.item;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.recipe.common.api.RecipeSettingKey;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

public class IdentifiedItemImpl implements RecipeSettingKey {
    private final ComponentConfigItemId configItemId;

    private final String type;

    public IdentifiedItemImpl(ComponentConfigItemId configItemId, String type) {
        // checkNotNull throws NullPointerException for null and otherwise returns its argument, so
        // validation and assignment happen in one step.
        this.configItemId = Preconditions.checkNotNull(configItemId);
        this.type = Preconditions.checkNotNull(type);
    }

    @Override
    public ComponentConfigItemId getComponentId() {
        return configItemId;
    }

    @Override
    public String getType() {
        return type;
    }
}
