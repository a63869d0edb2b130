/*
 * Static helper that starts the voice upload service from the application context.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.voiceupload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.common.util.common.SystemContext;

public final class VoiceUploaderServiceStarter {

    private VoiceUploaderServiceStarter() {
    }

    /**
     * Starts Upload Service.
     */
    public static boolean startUploadService(SystemContext context) {
        Context appCtx = SystemContextAndroid.getApplicationContext(context);
        // startService returns the component name when the service is started or already running,
        // and null when it cannot be found, so true means the request went through.
        ComponentName startException = appCtx.startService(new Intent(appCtx, VoiceUploaderService.class));
        return startException != null;
    }
}
