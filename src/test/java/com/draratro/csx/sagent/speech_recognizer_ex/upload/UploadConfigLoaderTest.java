package com.draratro.csx.sagent.speech_recognizer_ex.upload;

import static org.junit.Assert.assertTrue;

import com.draratro.csx.sagent.client.nuance.NuanceConfig;
import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.util.config.ConfigMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice uploader runs only with a valid upload config, which the S3 client reads as a NuanceConfig. */
@RunWith(RobolectricTestRunner.class)
public class UploadConfigLoaderTest {

    @Test
    public void shippedConfigLoadsAsAValidNuanceConfig() throws Exception {
        ConfigMap config = UploadConfigLoader.load(new SystemContextAndroid(RuntimeEnvironment.getApplication()));
        assertTrue(config instanceof NuanceConfig);
        assertTrue(config.valid());
    }
}
