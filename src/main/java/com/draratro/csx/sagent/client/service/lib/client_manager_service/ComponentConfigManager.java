/*
 * Loads the component configuration from the component_config asset on first use and keeps it in a
 * static field, so later callers get the same object.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.content.Context;

import com.draratro.csx.sagent.recipe.common.component_config.AndroidComponentConfigLoader;
import com.draratro.csx.sagent.util.component_config.ComponentConfig;

public abstract class ComponentConfigManager {

    private static final String CONFIG_ASSET_FILE_NAME = "component_config";
    private static ComponentConfig sCompoConf = null;

    public static synchronized ComponentConfig getComponentConfig(Context context) {
        // Being synchronized, concurrent first calls do not load twice; the loader runs again only
        // while the cached value is still null.
        if (sCompoConf == null) {
            //load from asset
            sCompoConf = AndroidComponentConfigLoader.getDefault().load(context, CONFIG_ASSET_FILE_NAME);
        }
        return sCompoConf;
    }
}
