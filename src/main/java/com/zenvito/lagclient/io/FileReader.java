/*
 * Reads a text asset bundled with the app and parses it as JSON into a given class with Gson. The
 * public method opens, reads, closes and parses, in that order. Each step passes null along when
 * the step before it failed, and I/O and syntax errors are printed. A missing file, unreadable
 * text or malformed JSON therefore all end as a null result.
 */
package com.zenvito.lagclient.io;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileReader {
    private FileReader() {}

    // =========================================================
    // Json テキストオブジェクトを Java オブジェクトとして読み取り

    public static <T> T getTypedObjectFromJsonTextInAssets(Context context, String path, Class<T> t) {
        BufferedReader br = openAsset(context, path);
        String str = readEntireText(br);
        // The reader is closed before parsing, even when reading failed partway. A null reader is
        // skipped.
        closeAsset(br);
        return parseJsonStr(str, t);
    }

    @Nullable
    private static BufferedReader openAsset(Context context, String path) {
        BufferedReader result;

        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open(path);
            InputStreamReader isr = new InputStreamReader(is);
            result = new BufferedReader(isr);
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    private static void closeAsset(@Nullable BufferedReader br) {
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the text line by line and adds a newline after every line, the last included, so
     * all line endings become \n. A read error partway through returns null rather than the
     * partial text.
     */
    @Nullable
    private static String readEntireText(@Nullable BufferedReader br) {
        String result = null;

        if (br != null) {
            StringBuilder sb = new StringBuilder();
            String line;
            for (; ; ) {
                try {
                    line = br.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                    return result;
                }

                if (line == null) {
                    result = sb.toString();
                    break;
                }

                sb.append(line);
                sb.append(NEW_LINE);
            }
        }

        return result;
    }

    /**
     * Null text from an earlier failure reaches Gson, which returns null for it. Malformed JSON is
     * caught and also gives null.
     */
    @Nullable
    private static <T> T parseJsonStr(@Nullable String str, Class<T> t) {
        Gson gson = new Gson();
        T result;
        try {
            result = gson.fromJson(str, t);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    // =========================================================
    // メンバ変数

    private static final String NEW_LINE = "\n";
}
