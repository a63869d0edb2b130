/*
 * Loads a component configuration through ComponentConfig.load and then rebuilds it so that each
 * item's id becomes the RecipeComponentConfigItemId registered under the same code. All other item
 * fields are kept. A process-wide default instance is held in a static field. getDefault and
 * setDefault both synchronize on the class, so an instance installed with setDefault is returned
 * by later getDefault calls.
 */
package com.draratro.csx.sagent.recipe.common.api.component_config;

import com.draratro.csx.sagent.fw.io.InputSource;
import com.draratro.csx.sagent.util.component_config.ComponentConfig;
import com.draratro.csx.sagent.util.component_config.ComponentConfigId;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

import java.util.ArrayList;
import java.util.List;

public class ComponentConfigLoader {
    private static ComponentConfigLoader sDefault = new ComponentConfigLoader();

    public static synchronized ComponentConfigLoader getDefault() {
        return sDefault;
    }

    public static synchronized void setDefault(ComponentConfigLoader loader) {
        sDefault = loader;
    }

    /**
     * Items are converted one at a time in iteration order. The new config takes its id from the
     * loaded config, not directly from the id argument.
     */
    public ComponentConfig load(ComponentConfigId id, InputSource source) {
        ComponentConfig baseConfig = ComponentConfig.load(id, source);
        List<ComponentConfigItem> items = new ArrayList<ComponentConfigItem>();
        for (ComponentConfigItem baseItem : baseConfig) {
            items.add(convertItem(baseItem));
        }
        return new ComponentConfig(baseConfig.getComponentConfigId(), items);
    }

    /**
     * ComponentConfigItemIdを {@link RecipeComponentConfigItemId} にする
     */
    private ComponentConfigItem convertItem(ComponentConfigItem baseItem) {
        // fromCode returns null for a code that no constant registers, so such an item is rebuilt
        // with a null id.
        ComponentConfigItemId id = RecipeComponentConfigItemId.fromCode(baseItem.getId().getCode());
        ComponentConfigItem newItem = new ComponentConfigItem(baseItem.getType(), id, baseItem.getSupportVersion(),
                baseItem.getPresentationVersion(), baseItem.getReverseInvokerVersion(), baseItem.getExtra());
        return newItem;
    }
}
