/*
 * Prepares a text-to-speech engine in two separate ways: one copies every entry listed under the
 * tts-data-ja asset folder to the same relative path under the app's files directory, and the
 * other loads the engine's per-language setting set, selects the index carried by a CharaType and
 * saves it back. Copying goes through copyAssetsFile, which skips targets that already exist, so a
 * repeated set-up writes only missing files.
 */
package com.draratro.csx.sagent.client.ooy_manager.tts;

import android.content.Context;
import android.content.res.AssetManager;

import com.draratro.csx.sagent.text_to_speech_ex_setting.toshiba.ToshibaTextToSpeechExSettingSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import junit.framework.Assert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * For set up TextToSpeechEx.
 */
public final class SetUpTTS {

    /**
     * Character object.
     */
    public enum CharaType {
        /**
         * Asuna.
         */
        ASUNA(0),

        /**
         * Liko.
         */
        LIKO(1),

        /**
         * KMegumi.
         */
        KMEGUMI(2);

        /**
         * Index handed to the setting set's selectIndex by setIndex; for example KMEGUMI selects
         * index 2.
         */
        private final int mCharaIndex;

        private CharaType(final int charaIndex) {
            this.mCharaIndex = charaIndex;
        }
    }

    /** Utility class. */
    private SetUpTTS() {
    }

    /**
     * Copies one asset to toPath in 4096-byte chunks, but only when toPath does not exist yet; an
     * existing file counts as success and is left untouched. An IOException from opening, reading,
     * writing or either close is kept rather than thrown, both streams are still closed, and then
     * the target is deleted and false returned.
     */
    private static boolean copyAssetsFile(final AssetManager assets, final String name,
            final String toPath) {

        Logger logger = LoggerFactory.getLogger(SetUpTTS.class.getSimpleName());
        InputStream in = null;
        OutputStream out = null;
        IOException exception = null;
        try {
            File outputFile = new File(toPath);
            if (!outputFile.exists()) {
                createParentDirectory(outputFile);
                in = assets.open(name);
                out = new FileOutputStream(outputFile);
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        } catch (IOException e) {
            exception = e;
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                exception = e;
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                exception = e;
            }
        }
        if (exception != null) {
            logger.error("copyAssetsFile() IOException");
            new File(toPath).delete();
            return false;
        }
        return true;
    }

    /**
     * If mkdirs fails, the JUnit assertion throws an AssertionFailedError, which copyAssetsFile's
     * IOException handler does not catch.
     */
    private static void createParentDirectory(final File outputfile) {
        if (!outputfile.getParentFile().exists()) {
            if (!outputfile.getParentFile().mkdirs()) {
                Assert.assertTrue(false);
            }
        }
    }

    /**
     * Set character.
     *
     * @param applicationContext
     *            {@link Context}
     * @param engineName
     *            Engine name to set
     * @param lang
     *            Language to set
     * @param charaType
     *            {@link CharaType}
     */
    public static void setIndex(final Context applicationContext, final String engineName, final Locale lang,
            CharaType charaType) {
        // Loads the stored settings for this engine and locale, changes only the selected index,
        // and saves them under the same engine and locale.
        ToshibaTextToSpeechExSettingSet ttsSettingSet = ToshibaTextToSpeechExSettingSet
                .load(applicationContext, engineName, lang);
        ttsSettingSet.selectIndex(charaType.mCharaIndex);
        ttsSettingSet.save(applicationContext, engineName, lang);
    }

    /**
     * Extract Japanese TTS installed data to data directory
     *
     * @param context
     *            the context
     * @return Returns true if set up is completed successfully. False otherwise.
     */
    public static boolean setUpTtsInstalledData(final Context context) {
        Logger logger = LoggerFactory.getLogger(SetUpTTS.class.getSimpleName());
        AssetManager as = context.getAssets();
        try {
            File filesDir = context.getFilesDir();
            // An entry named x is copied to filesDir/tts-data-ja/x; the loop stops at the first
            // failed copy and leaves files already copied in place.
            String[] ja_filenames = as.list("tts-data-ja");
            for (String s : ja_filenames) {

                String assetsPath = "tts-data-ja/" + s;
                String toPath = filesDir.getAbsolutePath() + "/" + assetsPath;
                if (!copyAssetsFile(as, assetsPath, toPath)) {
                    return false;
                }
            }
        } catch (IOException ioe) {
            logger.error("setUpTtsInstalledData() IOException");
            return false;
        }

        return true;
    }

}
