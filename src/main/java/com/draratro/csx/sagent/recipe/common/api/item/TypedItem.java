/*
 * A setting key made of a type string alone, which the constructor requires to be non-null,
 * throwing NullPointerException otherwise.
 */
package com.draratro.csx.sagent.recipe.common.api.item;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.recipe.common.api.SettingKey;

public class TypedItem implements SettingKey {
    /**
     * タイプ
     */
    private final String type;

    public TypedItem(String type) {
        this.type = Preconditions.checkNotNull(type);
    }

    @Override
    public String getType() {
        return type;
    }
}
