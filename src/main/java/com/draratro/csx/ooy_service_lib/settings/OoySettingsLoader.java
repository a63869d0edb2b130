/*
 * Builds an OoyServiceSettings by reading the "OOY" asset config through an
 * EncryptedJsonConfigReader made from KEY_BYTES, then returns it only if both required keys were
 * loaded.
 */
package com.draratro.csx.ooy_service_lib.settings;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.common.util.common.SystemContext;
import com.draratro.csx.sagent.util.config.AssetConfigLoader;
import com.draratro.csx.sagent.util.config.EncryptedJsonConfigReader;

public final class OoySettingsLoader
{

    private static final String SERVICE_NAME = "OOY";
    // header {0, 1} followed by the 16-byte key (placeholder)
    private static final byte KEY_BYTES[] = {
        0, 1, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Private so the class is used only through its static load method.
     */
    private OoySettingsLoader()
    {
    }

    public static OoyServiceSettings load(SystemContext systemcontext)
    {
        EncryptedJsonConfigReader encryptedjsonconfigreader = new EncryptedJsonConfigReader(KEY_BYTES);
        OoyServiceSettings ooyservicesettings = new OoyServiceSettings();
        AssetConfigLoader.loadFromAssets(systemcontext, "OOY", encryptedjsonconfigreader, ooyservicesettings);
        // Throws IllegalStateException when the loaded assets lack either required key, so a
        // returned object has passed valid() at least once.
        Preconditions.checkState(ooyservicesettings.valid());
        return ooyservicesettings;
    }

}
