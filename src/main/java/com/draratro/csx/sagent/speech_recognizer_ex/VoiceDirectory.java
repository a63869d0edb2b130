package com.draratro.csx.sagent.speech_recognizer_ex;

import android.content.Context;

import java.io.File;

/**
 * The folder of recorded voice files waiting for upload.
 */
public final class VoiceDirectory {

    private static final String DIRECTORY_NAME = "voice";

    private VoiceDirectory() {
    }

    public static String getPath(Context context) {
        return new File(context.getFilesDir(), DIRECTORY_NAME).getPath();
    }
}
