package com.draratro.csx.sagent.speech_recognizer_ex;

import java.io.File;

/**
 * Base of the recognizer engines.
 */
public abstract class RecognizerBase implements RecognizerApi {

    /**
     * Returns null when either part is null, so no recording is saved.
     */
    protected static String resolveSaveFileName(String dir, String name) {
        if (dir == null || name == null) {
            return null;
        }
        return new File(dir, name).getPath();
    }
}
