/*
 * Loads a component configuration from an Android asset file. load derives a ComponentConfigId
 * from the file name and pairs it with an AssetConfigSource that opens the same name under assets,
 * then passes both to the inherited load of ComponentConfigLoader. A process-wide default instance
 * sits in a static field, and synchronized static accessors read and replace it.
 */
package com.draratro.csx.sagent.recipe.common.component_config;

import android.content.Context;

import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.draratro.csx.sagent.recipe.common.api.component_config.ComponentConfigLoader;
import com.draratro.csx.sagent.util.component_config.ComponentConfig;
import com.draratro.csx.sagent.util.component_config.ComponentConfigId;

public class AndroidComponentConfigLoader extends ComponentConfigLoader {

    /**
     * デフォルトで用いられるAndroidComponentConfigLoader。
     */
    private static AndroidComponentConfigLoader sDefault = new AndroidComponentConfigLoader();

    /**
     * デフォルトのAndroidComponentConfigLoaderを取得します。
     * 
     * @return デフォルトのAndroidComponentConfigLoader
     */
    public synchronized static AndroidComponentConfigLoader getDefault() {
        return AndroidComponentConfigLoader.sDefault;
    }

    /**
     * デフォルトのAndroidComponentConfigLoaderをセットします。
     * 
     * @param defaultComponentConfigLoader セットするAndroidComponentConfigLoader
     */
    public synchronized static void setDefault(AndroidComponentConfigLoader defaultComponentConfigLoader) {
        sDefault = Preconditions.requireNonNull(defaultComponentConfigLoader, "defaultComponentConfigLoader");
    }

    protected ComponentConfigId getComponentConfigIdFromFileName(String fileName) {
        // The ID comes from the second dash-separated piece of the name: "cfg-alarm-1.json" splits
        // into ["cfg", "alarm", "1.json"], so fromName receives "alarm" and anything after the
        // second dash is ignored.
        String[] nameAndTypeSeq = fileName.split("-");
        if (nameAndTypeSeq.length > 1) {
            return ComponentConfigId.fromName(nameAndTypeSeq[1]);
        }
        // A name with no dash yields null here, and load passes that null on as the ID unchanged.
        return null; // invalid file name
    }

    public ComponentConfig load(Context context, String name) {
        // The one name both chooses the ID and serves as the asset path, so it must be a path
        // relative to the assets folder.
        return load(getComponentConfigIdFromFileName(name), new AssetConfigSource(this, context, name));
    }
}
